/*
 * Maps the cursor's current row of the report table to a new ReportRow.
 */
package com.evrovan.safeline.framework.cache;

import android.database.Cursor;

import com.evrovan.safeline.database.RowMapper;

final class ReportRowMapper implements RowMapper {

	public Object map(Cursor cursor) {
		ReportRow row = new ReportRow();
		// content and type use getColumnIndexOrThrow, so a missing column throws, while _id uses
		// getColumnIndex, which returns -1 when the column is absent.
		row.content = cursor.getString(cursor.getColumnIndexOrThrow("content"));
		row.type = cursor.getInt(cursor.getColumnIndexOrThrow("type"));
		row.id = cursor.getInt(cursor.getColumnIndex("_id"));
		return row;
	}
}
