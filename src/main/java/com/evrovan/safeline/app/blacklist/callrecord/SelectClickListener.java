/*
 * Click listener the call-record screen attaches to its select control; its onClick does nothing.
 */
package com.evrovan.safeline.app.blacklist.callrecord;

import android.view.View;

class SelectClickListener implements View.OnClickListener{

    final CallRecordActivity activity;

    SelectClickListener(CallRecordActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

    }
}
