/*
 * Observer whose onThrottledChange reloads the detail activity's call records; the minimum
 * interval is passed unchanged to the ThrottledContentObserver base.
 */
package com.evrovan.safeline.app.callrecord.detail;

import com.evrovan.safeline.framework.telephony.ThrottledContentObserver;

class CallLogRefreshTask extends ThrottledContentObserver {
    final RecordDetailActivity activity;

    CallLogRefreshTask(RecordDetailActivity activity, long minimumInterval) {
        super(minimumInterval);

        this.activity = activity;
    }

    @Override
    public void onThrottledChange() {
        activity.refreshCallRecords();
    }
}
