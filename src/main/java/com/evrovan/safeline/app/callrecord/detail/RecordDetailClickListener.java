/*
 * Click listener that forwards every click, regardless of the clicked view, to the detail
 * activity's onDetailClick.
 */
package com.evrovan.safeline.app.callrecord.detail;

import android.view.View;

class RecordDetailClickListener implements View.OnClickListener {
    final RecordDetailActivity activity;

    RecordDetailClickListener(RecordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onDetailClick();
    }
}
