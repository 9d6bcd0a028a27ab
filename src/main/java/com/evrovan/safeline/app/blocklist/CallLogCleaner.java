/*
 * Removes the call-log entry of a blocked call once the system has written it. registerObserver
 * installs a CallLogChangeObserver on the call-log URI, and on the first change that observer
 * unregisters itself and calls deleteCallLog with the stored number. deleteCallLog looks up the
 * newest entry date for that number, or across all numbers when the number is empty, then deletes
 * the rows that match both number and date. Registration uses the separate observer field, not
 * this object.
 */
package com.evrovan.safeline.app.blocklist;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.provider.CallLog;
import android.text.TextUtils;

/**
 * 通话记录清除
 */
class CallLogCleaner extends ContentObserver {

    final IncomingCallBlocker blocker;
    /**
     * Package-private so CallLogChangeObserver can read it; the hidden-number path passes an empty
     * string.
     */
    String number;
    private Context context;
    private ContentObserver observer;

    final void unregisterObserver() {
        // Relies on registerObserver having run first, so that observer is set.
        context.getContentResolver().unregisterContentObserver(observer);

    }

    public CallLogCleaner(IncomingCallBlocker IncomingCallBlocker,
                          Context context, String number) {
        super(new Handler());
        this.blocker = IncomingCallBlocker;
        this.context = context;
        this.number = number;
    }

    public void registerObserver() {
        observer = new CallLogChangeObserver(this, new Handler());
        // true means notifyForDescendants, so changes to individual call rows under the URI also
        // notify.
        context.getContentResolver().registerContentObserver(
                CallLog.Calls.CONTENT_URI, true, observer);
    }

    final void deleteCallLog(String callerNumber) {
        String where = null;
        String[] whereArgs = null;
        // A null or empty number leaves the query unfiltered, so it finds the newest entry of any
        // number.
        if (!TextUtils.isEmpty(callerNumber)) {
            where = CallLog.Calls.NUMBER + "=?";
            whereArgs = new String[]{callerNumber};
        }
        // Rows are sorted by date descending, so the first row is the most recent call.
        Cursor cursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI, null, where, whereArgs, CallLog.Calls.DATE + " DESC");
        // If no row is found, del_date stays 0 and the delete below matches only rows dated 0.
        long del_date = 0;
        String callNumber = callerNumber;
        try {
            if (cursor != null && cursor.moveToFirst()) {
                del_date = cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DATE));
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
                cursor = null;
            }
        }

        StringBuilder builder = new StringBuilder();
        String[] deleteArgs;
        // For example, if a number has rows at times 100 and 200, only the row at 200 is deleted;
        // with an empty number, every row at the newest time is deleted.
        if (TextUtils.isEmpty(callNumber)) {
            builder.append(CallLog.Calls.DATE + "=?");
            deleteArgs = new String[]{String.valueOf(del_date)};
        } else {
            builder.append(CallLog.Calls.NUMBER + "=? AND " + CallLog.Calls.DATE + "=?");
            deleteArgs = new String[]{callNumber, String.valueOf(del_date)};
        }
        try {
            // Delete failures are caught and printed, so nothing reaches the caller.
            context.getContentResolver().delete(CallLog.Calls.CONTENT_URI, builder.toString(), deleteArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
