/*
 * Sets the activity's cancelled flag when the progress dialog is cancelled, so addAllSelected
 * stops before its next entry.
 */
package com.evrovan.safeline.app.blacklist.callrecord;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnCancelListener{

    final CallRecordActivity activity;

    CancelDialogListener(CallRecordActivity activity){
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.cancelled = true;
    }
}
