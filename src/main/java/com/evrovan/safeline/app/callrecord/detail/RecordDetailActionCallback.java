/*
 * Implements the record callback by telling the detail activity, through onRecordsLoaded, that its
 * records have been loaded.
 */
package com.evrovan.safeline.app.callrecord.detail;

class RecordDetailActionCallback implements RecordActionCallback {
    final RecordDetailActivity activity;

    RecordDetailActionCallback(RecordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        activity.onRecordsLoaded();
    }
}
