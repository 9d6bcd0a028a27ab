/*
 * Skips cursor rows that have already been seen in the current pass, or whose key is null. A
 * subclass computes the key from the current row, and onEnd empties the seen set so that each pass
 * starts fresh.
 */
package com.evrovan.safeline.framework.filter;

import android.database.Cursor;

import java.util.HashSet;

public abstract class DedupCursorFilter implements CursorFilter {
	private HashSet seen = new HashSet();

	protected abstract Object keyOf(Cursor cursor);

	@Override
	public void onStart(Cursor cursor) {
	}

	@Override
	public boolean isDuplicate(Cursor cursor) {
		Object key = keyOf(cursor);
		boolean ret = key == null || seen.contains(key);
		if (!ret) {
			seen.add(key);
		}
		return ret;
	}

	@Override
	public void onEnd(Cursor cursor) {
		seen.clear();
	}

}
