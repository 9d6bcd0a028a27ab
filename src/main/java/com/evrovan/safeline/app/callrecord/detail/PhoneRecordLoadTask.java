/*
 * Loads the call records for the fragment's phone number in the background and hands them to the
 * fragment's list. loadRecords wraps the cursor in a RecordCursorResult, flagging whether any row
 * has one of four call types. showResult then swaps the cursor into the adapter or shows the empty
 * state, stores the flag on the fragment and notifies its callback.
 */
package com.evrovan.safeline.app.callrecord.detail;

import android.database.Cursor;

import com.evrovan.safeline.base.task.AsyncTask;

class PhoneRecordLoadTask extends AsyncTask {
    final PhoneRecordFragment fragment;

    PhoneRecordLoadTask(PhoneRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onComplete(Object result, Throwable error, boolean canceled) {
        this.showResult((RecordCursorResult) result, error, canceled);
    }

    @Override
    protected Object doInBackground() {
        return loadRecords();
    }

    protected RecordCursorResult loadRecords() {
        Cursor cursor = this.fragment.queryCallRecords(this.fragment.phoneNumber);
        if (cursor != null) {
            // The scan stops at the first matching row, so the cursor is handed over positioned on
            // that row or past the last one. On an empty cursor the loop body never runs and the
            // flag stays false.
            cursor.moveToFirst();
            RecordCursorResult result = null;
            while (!cursor.isAfterLast()) {
                int type = cursor.getInt(cursor.getColumnIndex(android.provider.CallLog.Calls.TYPE));
                // incoming, missed, voicemail or rejected
                if (type == 1 || type == 3 || type == 4 || type == 5) {
                    result = new RecordCursorResult(this.fragment, cursor, true);
                    break;
                } else {
                    cursor.moveToNext();
                }
            }

            if (result == null) {
                result = new RecordCursorResult(this.fragment, cursor, false);
            }

            return result;
        } else {
            return null;
        }
    }

    protected void showResult(RecordCursorResult result, Throwable error, boolean canceled) {
        // A null result, null cursor, cancellation or zero rows all show the empty state, and the
        // adapter keeps its previous cursor; the unused new cursor is closed.
        if (result == null || result.cursor == null || canceled || result.cursor.getCount() <= 0) {
            this.fragment.stateView.showEmpty();
            if (result != null && result.cursor != null) {
                result.cursor.close();
            }
        } else {
            this.fragment.adapter.changeCursor(result.cursor);
            this.fragment.stateView.showContent();
        }

        // The flag is false whenever the load returned nothing, and the callback runs on every
        // outcome, including cancellation and the empty state.
        this.fragment.connected = result != null && result.connected;
        if (this.fragment.callback != null) {
            this.fragment.callback.onAction();
        }
    }
}
