/*
 * One-shot call-log observer. On its first change it unregisters the cleaner's observer and
 * deletes the newest log entry for the cleaner's number. Exceptions are printed and not rethrown.
 */
package com.evrovan.safeline.app.blocklist;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * 通话记录改变监听器
 */
class CallLogChangeObserver extends ContentObserver {
    final CallLogCleaner callLogCleaner;

    CallLogChangeObserver(CallLogCleaner callLogCleaner, Handler handler) {
        super(handler);
        this.callLogCleaner = callLogCleaner;
    }

    @Override
    public void onChange(boolean selfChange) {
        try {
            CallLogCleaner logprocess = callLogCleaner;
            // Unregistering comes first so that the deletion, itself a change to the call log,
            // does not call this handler again.
            logprocess.unregisterObserver();
            logprocess.deleteCallLog(logprocess.number);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
