/*
 * Click listener that closes the call-record screen; the activity attaches it to the back icon in
 * its navigation bar.
 */
package com.evrovan.safeline.app.blacklist.callrecord;

import android.view.View;

class BackClickListener implements View.OnClickListener{

    final CallRecordActivity activity;

    BackClickListener(CallRecordActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
