/*
 * SingleRunner that runs its callable on a new thread no more often than a RetryState interval
 * allows. execute honours the interval and network status. runSafely forces a run and leaves the
 * stored run time and retry count untouched. Both claim the running flag first, so only one
 * attempt runs at a time. runAttempt always releases that flag.
 */
package com.evrovan.safeline.framework.task;

import com.evrovan.safeline.http.NetworkStatus;

import java.util.concurrent.Callable;

public class RetryingTask extends SingleRunner {

	private RetryState state;
	private boolean retryable;

	public RetryingTask(Callable runnable, long interval, String key) {
		// With Integer.MAX_VALUE as the limit, failures practically never reach it, so only a
		// success records the run.
		this(runnable, interval, key, Integer.MAX_VALUE);
	}

	public RetryingTask(Callable runnable, long interval, String key, int maxCount) {
		// Defaults: an exception counts as a failure and the network status is not checked.
		this(runnable, interval, key, maxCount, false, true);
	}

	public RetryingTask(Callable runnable, long interval, String key, int maxCount, boolean retryable,
			boolean skipCheck) {
		super(runnable);
		this.state = new RetryState(interval, key, maxCount, skipCheck);
		this.retryable = retryable;
	}

	// Unless forced, the run is recorded when it succeeded or the retry limit was reached.
	boolean runAttempt(boolean forced, Object param) {
		boolean result = true;
		try {
			// A null Boolean fails on unboxing and is handled by the catch like any other
			// exception.
			result = invoke(param);
		} catch (Exception e) {
			e.printStackTrace();
			// With retryable true, a thrown exception is treated like a success and closes the
			// cycle.
			result = retryable;
		} finally {
			if (!forced && (result || state.incrementAndCheck())) {
				state.markRun();
				state.clearRetry();
				// true is returned whenever the cycle closes, including when a failure reaches the
				// limit.
				result = true;
			}
			// Pairs with the tryAcquire in canRun.
			release();
		}
		return result;
	}

	private boolean canRun(boolean forced, NetworkStatus status) {
		boolean result = false;

		if (tryAcquire()) {
			if (forced) {
				result = true;
			} else if (state.isDue(status)) {
				result = true;
			} else {
				// Frees the flag claimed above when the job is not due, so later calls can run.
				release();
			}
		}

		return result;
	}

	private boolean startAsync(boolean forced, NetworkStatus status, Object param) {
		boolean result = false;

		if (!canRun(forced, status)) {
			result = false;
		} else {
			new Thread(new RetryRunnable(this, forced, param)).start();
			result = true;
		}

		return result;
	}

	public boolean runSafely(Object param) {
		// A forced run skips the interval check, so no status is needed.
		return startAsync(true, null, param);
	}

	public boolean execute(NetworkStatus status) {
		return startAsync(false, status, null);
	}

}
