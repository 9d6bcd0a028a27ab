/*
 * Base for report sources that run at most once per interval. It uses a RetryState keyed by the
 * given name and allows three attempts. finish records the run time and clears the retry count on
 * success, or once the third consecutive failure is counted. Until then the stored run time is not
 * advanced, so the source stays due on later dispatches. readLong and markTime give subclasses
 * timestamps in the same store.
 */
package com.evrovan.safeline.framework.cache;

import com.evrovan.safeline.framework.task.RetryState;
import com.evrovan.safeline.http.NetworkStatus;

public abstract class TimedReportItem implements ReportItem {

	private RetryState throttle;
	private final int attempts = 3;

	public TimedReportItem(long delay, String name, boolean ignoreNetwork) {
		throttle = new RetryState(delay, name, attempts, ignoreNetwork);
	}

	@Override
	public boolean shouldReport(NetworkStatus status) {
		return throttle.isDue(status);
	}

	@Override
	public void finish(boolean success) {
		// Example: failures one and two leave the last-run time unchanged; the third brings the
		// count to 3, which reaches the limit and closes the cycle.
		if ((success || throttle.incrementAndCheck())) {
			throttle.markRun();
			throttle.clearRetry();
		}
	}

	protected long readLong(String key) {
		// Returns -1 when the key was never written.
		return throttle.getTimestamp(key);
	}

	protected void markTime(String key) {
		throttle.recordNow(key);
	}
}
