/*
 * Shows only the rows of a wrapped cursor that the filter keeps, by mapping filtered indexes to
 * real row positions. The position list is built in the constructor and again after each requery,
 * by walking the wrapped cursor through the filter's onStart, isDuplicate and onEnd calls. Every
 * move then goes through one range-checked translation back to a real row.
 */
package com.evrovan.safeline.framework.filter;

import android.database.Cursor;
import android.database.CursorWrapper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Filtered cursor, filter is checked in constructor and when requery.
 */
public class FilteredCursor extends CursorWrapper {
	private CursorFilter filter;
	private Cursor cursor;
	/**
	 * For each kept row, this holds its real position minus its filtered index. For example, if
	 * rows 1 and 3 of rows 0..4 are dropped, the entries are 0, 1, 2, and filtered index 2 maps to
	 * 2 + 2 = 4.
	 */
	private List positions = new ArrayList();
	private int position = -1;
	private FilterDoneListener listener;

	private void buildPositions() {
		cursor.moveToPosition(-1);
		filter.onStart(cursor);
		positions.clear();
		int i = 0;
		// Only the first 10000 rows of the wrapped cursor are examined; rows after that never
		// appear.
		while (cursor.moveToNext() && i++ < 10000) {
			if (!filter.isDuplicate(cursor)) {
				int reducedValue = cursor.getPosition() - positions.size();
				positions.add(reducedValue);
			}
		}
		filter.onEnd(cursor);
		cursor.moveToPosition(-1);
		position = -1;
		if (listener != null) {
			// The count passed here is the wrapped cursor's own row count, not positions.size().
			listener.onFilterDone(cursor, cursor.getCount());
		}
	}

	public FilteredCursor(Cursor cursor, CursorFilter filter,
			FilterDoneListener listener) {
		super(cursor);
		this.listener = listener;
		this.cursor = cursor;
		this.filter = filter;
		// With a null filter the position list stays empty, so getCount returns 0 and every move
		// returns false.
		if (filter != null) {
			Log.i("filter time", "start:" + System.currentTimeMillis());
			buildPositions();
			Log.i("filter time", "end:" + System.currentTimeMillis());
		}
	}

	public FilteredCursor(Cursor cursor, CursorFilter filter) {
		this(cursor, filter, null);
	}

	@Override
	public boolean requery() {
		boolean ret = super.requery();
		if (this.filter != null) {
			// Positions are rebuilt after the wrapped cursor requeries, from its new rows.
			buildPositions();
		}
		return ret;
	}

	@Override
	public int getCount() {
		return positions.size();
	}

	@Override
	public int getPosition() {
		return position;
	}

	@Override
	public boolean move(int offset) {
		return moveToFilteredPosition(position + offset);
	}

	@Override
	public boolean moveToFirst() {
		return moveToFilteredPosition(0);
	}

	@Override
	public boolean moveToNext() {
		return moveToFilteredPosition(position + 1);
	}

	@Override
	public boolean moveToLast() {
		return moveToFilteredPosition(positions.size() - 1);
	}

	private boolean moveToFilteredPosition(int filteredPosition) {
		boolean ret = false;
		// A target out of range returns false and leaves position unchanged, so moveToNext at the
		// end stays on the last index instead of moving past it.
		if (filteredPosition < positions.size() && filteredPosition >= 0) {
			int realPosition = filteredPosition
					+ (Integer) positions.get(filteredPosition);
			ret = cursor.moveToPosition(realPosition);
			if (ret) {
				position = filteredPosition;
			}
		}
		return ret;
	}

	@Override
	public boolean moveToPosition(int position) {
		return moveToFilteredPosition(position);
	}

	@Override
	public boolean moveToPrevious() {
		return moveToFilteredPosition(position - 1);
	}
}
