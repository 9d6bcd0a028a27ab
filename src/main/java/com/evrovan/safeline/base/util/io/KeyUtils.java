/*
 * Uses the platform separator, so a dir that already ends in one gets it twice.
 */
package com.evrovan.safeline.base.util.io;

import java.io.File;

public class KeyUtils {

	/**
	 * Joins a directory and a file name into one path.
	 */
	public static String getPath(String dir, String name) {
		return dir + File.separator + name;
	}
}
