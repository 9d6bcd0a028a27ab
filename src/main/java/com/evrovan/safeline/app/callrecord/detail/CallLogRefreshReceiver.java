/*
 * Broadcast receiver that makes the detail activity reload its call records when a
 * "notify_call_log_refresh" broadcast arrives.
 */
package com.evrovan.safeline.app.callrecord.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CallLogRefreshReceiver extends BroadcastReceiver {
    final RecordDetailActivity activity;

    CallLogRefreshReceiver(RecordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action is ignored and triggers no reload.
        if (intent.getAction().equals("notify_call_log_refresh")) {
            activity.refreshCallRecords();
        }
    }
}
