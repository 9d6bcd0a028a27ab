/*
 * Sends taps on the confirm bar to showConfirmDialog, which opens the confirmation only when at
 * least one row is selected.
 */
package com.evrovan.safeline.app.blacklist.callrecord;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener{

    final CallRecordActivity activity;

    ConfirmClickListener(CallRecordActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showConfirmDialog();
    }
}
