/*
 * Keeps the Android Context handed to its constructor in a private field.
 */
package com.evrovan.safeline.framework.mark;

import android.content.Context;

public class ContextHolder
{
	public ContextHolder(Context context)
	{
		this.context = context;
	}

	private Context context;
}
