/*
 * Throttled observer that clears the adapter's info cache before refreshing the fragment's list,
 * so every number is looked up again.
 */
package com.evrovan.safeline.app.callrecord;

import com.evrovan.safeline.framework.telephony.ThrottledContentObserver;

class ReloadTask extends ThrottledContentObserver {
	final CallRecordFragment fragment;
	ReloadTask(CallRecordFragment frag, long throttle) {
		super(throttle);
		fragment = frag;
	}
	@Override
	public void onThrottledChange(){
		fragment.adapter.clearCache();
		fragment.refreshList();
	}
}
