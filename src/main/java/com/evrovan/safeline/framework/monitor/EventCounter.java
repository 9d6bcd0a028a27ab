/*
 * Counts events in a map keyed by event name and guarded by the instance lock. Every record form
 * ends in the synchronized add, and getCount reads 0 for a name never recorded.
 */
package com.evrovan.safeline.framework.monitor;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the count of each analytics event for this process. An event with a value counts once;
 * record(key, n) adds n.
 */
public class EventCounter implements NetworkMonitor {

	private final Map<String, Integer> counts = new HashMap<String, Integer>();

	@Override
	public void record(String key) {
		record(key, 1);
	}

	@Override
	public synchronized void record(String key, int value) {
		counts.put(key, getCount(key) + value);
	}

	@Override
	public void record(String key, String value, boolean flag) {
		record(key, 1);
	}

	/**
	 * Nothing is buffered, so commit has no work.
	 */
	@Override
	public void commit() {
	}

	public synchronized int getCount(String key) {
		Integer count = counts.get(key);
		return count == null ? 0 : count;
	}
}
