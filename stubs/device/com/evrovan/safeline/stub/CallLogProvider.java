// Stand-in for the device's call log (authority call_log).
package com.evrovan.safeline.stub;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.CallLog;

public class CallLogProvider extends TableProvider {

    @Override
    protected String schema() {
        // Only these columns exist, so projecting any other `CallLog.Calls` column throws here,
        // unlike the device's call log.
        return "CREATE TABLE calls(_id INTEGER PRIMARY KEY, number TEXT, type INTEGER, date INTEGER,"
                + " duration INTEGER, name TEXT, new INTEGER DEFAULT 1)";
    }

    @Override
    protected String table() {
        return "calls";
    }

    @Override
    protected Uri notifyUri() {
        return CallLog.Calls.CONTENT_URI;
    }

    /** Adds a call the way the phone app logs one: type 1 incoming, 2 outgoing, 3 missed. */
    public static Uri addCall(ContentResolver resolver, String number, int type, long date, long duration) {
        ContentValues values = new ContentValues();
        values.put("number", number);
        values.put("type", type);
        values.put("date", date);
        values.put("duration", duration);
        return resolver.insert(CallLog.Calls.CONTENT_URI, values);
    }
}
