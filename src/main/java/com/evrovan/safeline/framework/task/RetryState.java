/*
 * Tracks, in the app's PreferenceStore, when a named job last ran and how many failures have
 * occurred since. isDue compares the time elapsed since the stored run time with the interval.
 * Unless network checks are skipped, it also requires a connected or null status. markRun and
 * clearRetry close a cycle, and incrementAndCheck counts a failure against maxCount.
 */
package com.evrovan.safeline.framework.task;

import com.evrovan.safeline.base.app.AppContextHolder;
import com.evrovan.safeline.http.NetworkStatus;
import com.evrovan.safeline.storage.PreferenceStore;

public class RetryState {
	private final long intervalMs;
	private final String key;
	/**
	 * Stored under the name plus "_retry", so two states built with the same name share both
	 * values.
	 */
	private final String retryKey;
	private final boolean skipCheck;
	private final int maxCount;
	private final PreferenceStore store;

	public RetryState(long interval, String name, int maxCount, boolean ignoreNetwork) {
		this.intervalMs = interval;
		this.key = name;
		this.retryKey = (name + "_retry");
		this.skipCheck = ignoreNetwork;
		this.maxCount = maxCount;
		store = AppContextHolder.getAppContext().getService(PreferenceStore.class);
	}

	public boolean isDue(NetworkStatus status) {
		boolean result = false;

		// A job that has never run reads 0 and is due at once; example: with an interval of
		// 3600000 and a last run 1000 ms ago, the job is not due.
		if (System.currentTimeMillis() - store.getLong(key, 0) >= intervalMs) {

			if (!skipCheck) {
				// A null status is treated as connected.
				if ((status == null) || (status.isConnected())) {
					result = true;
				}
			} else {
				result = true;
			}

		}

		return result;
	}

	public void setLastRun(long time) {
		store.putLong(key, time);
	}

	public void markRun() {
		setLastRun(System.currentTimeMillis());
	}

	public long getTimestamp(String key) {
		// Returns -1 when the key was never written, unlike the 0 default used for the run time.
		return store.getLong(key, -1);
	}

	public void recordNow(String key) {
		store.putLong(key, System.currentTimeMillis());
	}

	public boolean incrementAndCheck() {
		// Example: maxCount 3 and stored 2 writes 3 and returns true; stored 0 writes 1 and
		// returns false.
		long count = store.getLong(retryKey, 0);
		store.putLong(retryKey, (count + 1L));

		return count + 1L >= maxCount;
	}

	public void clearRetry() {
		store.remove(retryKey);
	}
}
