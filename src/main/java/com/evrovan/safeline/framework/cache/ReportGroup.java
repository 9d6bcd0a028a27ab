/*
 * Carries one batch: the shared type as a string, the joined contents and the ids of the rows it
 * came from.
 */
package com.evrovan.safeline.framework.cache;

import java.util.Arrays;

class ReportGroup {

	public String type;
	public String content;
	public int[] ids;

	public ReportGroup() {
	}

	@Override
	public String toString() {
		// Prints type and content, then the ids on a second line.
		return "[type=" + type + ",content=" + content + "]" + "\n" + "ids:"
				+ Arrays.toString(ids);
	}
}
