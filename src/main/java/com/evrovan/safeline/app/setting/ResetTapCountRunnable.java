/*
 * Posted 4000 ms after the first logo tap; zeroes AboutActivity.tapCount to end the triple-tap
 * window.
 */
package com.evrovan.safeline.app.setting;

class ResetTapCountRunnable
implements Runnable {
	final AboutActivity activity;

	ResetTapCountRunnable(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.tapCount = 0;
	}
}
