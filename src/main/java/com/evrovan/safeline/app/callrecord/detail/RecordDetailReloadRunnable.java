/*
 * Runnable that calls the detail activity's refreshViews, doing the same work as
 * RecordDetailRefreshRunnable.
 */
package com.evrovan.safeline.app.callrecord.detail;

class RecordDetailReloadRunnable implements Runnable {
    final RecordDetailActivity activity;

    RecordDetailReloadRunnable(RecordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshViews();
    }
}
