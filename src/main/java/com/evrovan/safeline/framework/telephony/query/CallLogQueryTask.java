/*
 * Counts recent non-outgoing call-log rows for one number in the background and reports the result
 * as an EntryNumber. RemoteQueryTask starts it and shares its CancelableCallback with it. This
 * task polls that callback's isCancelled() while scanning and again before delivering, so
 * cancelling the callback stops the scan and suppresses the result. doInBackground produces a
 * CallStats or null, and onComplete hands that to deliverCallLog.
 */
package com.evrovan.safeline.framework.telephony.query;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.provider.CallLog.Calls;
import android.text.TextUtils;

import com.evrovan.safeline.base.task.AsyncTask;
import com.evrovan.safeline.framework.telephony.PhoneNumber;
import com.evrovan.safeline.framework.telephony.number.EntryNumber;

class CallLogQueryTask extends AsyncTask {
    private Context appContext;

    private PhoneNumber phoneNumber;

    private CancelableCallback callback;

    final NumberQueryManager manager;

    @Override
    protected void onComplete(Object result, Throwable exc, boolean cancelled) {
        deliverCallLog((CallStats) result, exc,
                cancelled);
    }

    @Override
    protected Object doInBackground() {
        return
                queryCallLogs();
    }

    public CallLogQueryTask(NumberQueryManager manager, final Context appContext,
                            final PhoneNumber phoneNumber, CancelableCallback callback) {
        super();
        this.manager = manager;
        this.appContext = appContext;
        this.phoneNumber = phoneNumber;
        this.callback = callback;
    }

    /**
     * Returns null when the context, the number or its national part is missing, or when no row
     * matches; otherwise returns a CallStats built from the newest matching row.
     */
    protected CallStats queryCallLogs() {
        if (this.appContext == null || this.phoneNumber == null ||
                TextUtils.isEmpty(this.phoneNumber.getNationalNumber())) {
            return null;
        }
        CallStats callLog = null;
        int count = 0;
        int type = 0;
        long duration = 0;

        // Six days in milliseconds: 6*24*60*60*1000 = 518,400,000, which still fits in an int
        // before it is widened to long.
        final long period = 6 * 24 * 60 * 60 * 1000;
        long timeThreshold = System.currentTimeMillis() - period;
        ContentResolver resolver = this.appContext.getContentResolver();
        // Keeps rows that are not outgoing and are dated after the threshold.
        String selection = String.format(" %s!=%d AND %s>%d ", Calls.TYPE, Calls.OUTGOING_TYPE, Calls.DATE, timeThreshold);
        Cursor cursor = resolver.query(Calls.CONTENT_URI,
                new String[]{Calls._ID, Calls.TYPE, Calls.DATE, Calls.DURATION, Calls.NUMBER},
                selection, null, String.format(" %s desc limit 1000 ", Calls._ID));

        try {
            // Stops early when this task or the shared callback is cancelled.
            while (cursor.moveToNext() && !isCancelled() && !isDone() && !this.callback.isCancelled()) {
                String rawNumber = cursor.getString(cursor.getColumnIndex(Calls.NUMBER));
                if (!TextUtils.isEmpty(rawNumber)) {
                    PhoneNumber callLogNumber = new PhoneNumber(rawNumber);
                    // A row matches when its parsed national number equals the queried one.
                    if (callLogNumber != null &&
                            !TextUtils.isEmpty(callLogNumber.getNationalNumber()) &&
                            callLogNumber.getNationalNumber().equals(this.phoneNumber.getNationalNumber())) {
                        count += 1;
                        // Only the first match, the newest by _ID, sets duration, date and type;
                        // later matches only raise count.
                        if (1 == count) {
                            duration = cursor.getInt(cursor.getColumnIndex(Calls.DURATION));
                            timeThreshold = cursor.getLong(cursor.getColumnIndex(Calls.DATE));
                            // On a device without the rejecttype column, getColumnIndexOrThrow
                            // throws, and the empty catch lets that row continue as a normal
                            // match.
                            try {
                                // On Meizu devices, skip entries whose rejecttype is "2"
                                if (Build.BRAND.equalsIgnoreCase("meizu")) {
                                    String rejectType = cursor.getString(cursor.getColumnIndexOrThrow("rejecttype"));
                                    if (rejectType != null && rejectType.trim().equalsIgnoreCase("2")) {
                                        continue;
                                    }
                                }
                            } catch (Exception e) {
                            }
                            type = cursor.getInt(cursor.getColumnIndex(Calls.TYPE));
                            // If the newest match is incoming, the method returns at once with
                            // count 1 and ignores older rows.
                            if (Calls.INCOMING_TYPE == type) {
                                return new CallStats(type, duration, timeThreshold, count);
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception ex) {
                } catch (Throwable t) {
                    throw t;
                }
            }
        }
        // Any other type for the newest match is reported as MISSED_TYPE; for example, a newest
        // missed call plus two older matches gives CallStats(MISSED_TYPE, first duration, first
        // date, 3).
        if (count > 0) {
            callLog = new CallStats(Calls.MISSED_TYPE, duration, timeThreshold, count);
        }
        return callLog;
    }

    /**
     * Delivers only when the task was not cancelled, stats exist and the shared callback is still
     * live; the result uses source type 0.
     */
    protected void deliverCallLog(CallStats stats, Throwable exc, boolean cancelled) {
        super.onComplete(stats, exc, cancelled);
        if (!cancelled && stats != null && !this.callback.isCancelled()) {
            EntryNumber entry = new EntryNumber(phoneNumber, stats);
            callback.onNumberResult(entry, 0);
        }
    }
}
