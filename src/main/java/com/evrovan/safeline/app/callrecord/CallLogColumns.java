/*
 * Column projection for call-log queries: row id, number, call type, date and duration.
 */
package com.evrovan.safeline.app.callrecord;

import android.provider.CallLog;

public class CallLogColumns {

	public static final String[] PROJECTION = { 
		CallLog.Calls._ID, 
		CallLog.Calls.NUMBER,
		CallLog.Calls.TYPE, 
		CallLog.Calls.DATE,
		CallLog.Calls.DURATION
		};
}
