/*
 * Click listener that forwards every click, whatever the clicked view, to the detail activity's
 * onActionClick.
 */
package com.evrovan.safeline.app.callrecord.detail;

import android.view.View;

class RecordDetailActionClickListener implements View.OnClickListener {
    final RecordDetailActivity activity;

    RecordDetailActionClickListener(RecordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onActionClick();
    }
}
