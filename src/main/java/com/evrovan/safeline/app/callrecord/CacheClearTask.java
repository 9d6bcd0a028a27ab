/*
 * Throttled content observer that empties the adapter's number-info cache on each throttled
 * change, printing and swallowing any exception the clear throws.
 */
package com.evrovan.safeline.app.callrecord;

import com.evrovan.safeline.framework.telephony.ThrottledContentObserver;

class CacheClearTask extends ThrottledContentObserver{

	final CallRecordAdapter adapter;
	CacheClearTask(CallRecordAdapter adapter, long throttle) {
		super(throttle);
		this.adapter = adapter;
	}

	@Override
	public void onThrottledChange() {
		try {
			adapter.clearCache();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
