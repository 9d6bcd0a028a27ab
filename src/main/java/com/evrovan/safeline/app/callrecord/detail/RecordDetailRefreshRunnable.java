/*
 * Runnable that calls the detail activity's refreshViews, so a view refresh can be posted or
 * delayed.
 */
package com.evrovan.safeline.app.callrecord.detail;

class RecordDetailRefreshRunnable implements Runnable {
    final RecordDetailActivity activity;

    RecordDetailRefreshRunnable(RecordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshViews();
    }
}
