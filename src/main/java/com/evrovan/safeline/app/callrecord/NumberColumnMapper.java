/*
 * Dedup key for call-log cursors: each row's key is its number, or null when the number is empty.
 * The number column index is resolved once, on the first row seen.
 */
package com.evrovan.safeline.app.callrecord;

import android.database.Cursor;
import android.provider.CallLog;
import android.text.TextUtils;

import com.evrovan.safeline.framework.filter.DedupCursorFilter;

public class NumberColumnMapper extends DedupCursorFilter {
	// -100 marks the column index as not yet resolved
	private int numberColumnIndex = -100;

	@Override
	protected Object keyOf(Cursor cursor) {
		// Resolving the index only once assumes every cursor passed in has the same column layout.
		if(numberColumnIndex == -100){
			numberColumnIndex = cursor.getColumnIndex(CallLog.Calls.NUMBER);
		}
		String number = cursor.getString(numberColumnIndex);
		if(TextUtils.isEmpty(number)){
			return null;
		}else{
			return number;
		}
	}

}
