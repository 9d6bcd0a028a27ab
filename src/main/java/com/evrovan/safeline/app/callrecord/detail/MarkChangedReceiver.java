/*
 * Broadcast receiver that reloads the detail activity's contact info when a "mark_changed"
 * broadcast arrives; any other action is ignored.
 */
package com.evrovan.safeline.app.callrecord.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MarkChangedReceiver extends BroadcastReceiver {
    final RecordDetailActivity activity;

    MarkChangedReceiver(RecordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("mark_changed")) {
            activity.refreshContactInfo();
        }
    }
}
