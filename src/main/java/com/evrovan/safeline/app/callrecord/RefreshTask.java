/*
 * Throttled observer that rebinds the fragment's list on change while keeping the adapter's info
 * cache.
 */
package com.evrovan.safeline.app.callrecord;

import com.evrovan.safeline.framework.telephony.ThrottledContentObserver;

class RefreshTask extends ThrottledContentObserver{
	final CallRecordFragment fragment;
	RefreshTask(CallRecordFragment frag, long throttle) {
		super(throttle);
		fragment = frag;
	}
	@Override
	public void onThrottledChange(){
		fragment.refreshList();
	}
}
