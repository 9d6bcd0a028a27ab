package com.evrovan.safeline.framework.filter;

import android.database.Cursor;

/**
 * Filter for cursor input.
 */
public interface CursorFilter {
	/**
	 * Called when enumeration is about to start.
	 */
	void onStart(Cursor cursor);

	/**
	 * Called for each record already set up in cursor.
	 */
	boolean isDuplicate(Cursor cursor);

	/**
	 * Called when filter enumeration done.
	 */
	void onEnd(Cursor cursor);
}
