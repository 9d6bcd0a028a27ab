/*
 * Receives the wrapped cursor and a row count once FilteredCursor has finished building its
 * positions.
 */
package com.evrovan.safeline.framework.filter;

import android.database.Cursor;

public interface FilterDoneListener {
	void onFilterDone(Cursor cursor, int count);
}
