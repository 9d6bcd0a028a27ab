/*
 * Pairs a call-record cursor with a flag that is true when the loader found an incoming, missed,
 * voicemail or rejected call.
 */
package com.evrovan.safeline.app.callrecord.detail;

import android.database.Cursor;

class RecordCursorResult {
    final PhoneRecordFragment fragment;

    Cursor cursor;
    boolean connected;

    public RecordCursorResult(PhoneRecordFragment fragment, Cursor cursor, boolean connected) {
        this.fragment = fragment;

        this.cursor = cursor;
        this.connected = connected;
    }

}
