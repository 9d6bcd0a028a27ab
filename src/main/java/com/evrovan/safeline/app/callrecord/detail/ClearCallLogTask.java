/*
 * Background task that deletes every system call-log entry whose number matches the activity's
 * phone number, then reports the outcome. doInBackground runs the delete, and onComplete hands the
 * row count to onClearResult, which reloads the records and shows either a success or an error
 * message.
 */
package com.evrovan.safeline.app.callrecord.detail;

import android.provider.CallLog;

import com.evrovan.safeline.R;
import com.evrovan.safeline.base.task.AsyncTask;

class ClearCallLogTask extends AsyncTask {
    final RecordDetailActivity activity;

    ClearCallLogTask(RecordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onComplete(Object result, Throwable error, boolean canceled) {
        onClearResult((Integer) result, error, canceled);
    }

    @Override
    protected Object doInBackground() {
        return clearCallLogs();
    }

    protected Integer clearCallLogs() {
        // -1 marks failure; any exception from the resolver, such as a missing permission, is
        // caught and mapped to it, while zero deleted rows still counts as success.
        Integer count = -1;
        try {
            count = activity.getContentResolver().delete(CallLog.Calls.CONTENT_URI, "number=?", new String[]{activity.phoneNumber});
        } catch (Exception e) {
            e.printStackTrace();
            count = -1;
        }

        return count;
    }

    protected void onClearResult(Integer result, Throwable error, boolean canceled) {
        if (result >= 0) {
            activity.refreshCallRecords();
            activity.showMessage(activity.getString(R.string.sfl_callrecord_detail_oper_clearrecordsuc));
        } else {
            activity.showMessage(activity.getString(R.string.sfl_callrecord_detail_oper_clearrecorderr));
        }
    }

}
