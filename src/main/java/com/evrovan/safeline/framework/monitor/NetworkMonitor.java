package com.evrovan.safeline.framework.monitor;

/**
 * The analytics sink: counts named events. The log* and addCount forms are the names that callers
 * use for the three record forms.
 */
public interface NetworkMonitor {

	void record(String key);

	void record(String key, int value);

	void record(String key, String value, boolean flag);

	void commit();

	default void logEvent(String key) {
		record(key);
	}

	default void log(String key) {
		record(key);
	}

	default void logEventCount(String key, int value) {
		record(key, value);
	}

	default void addCount(String key, int value) {
		record(key, value);
	}

	default void log(String key, String value, boolean flag) {
		record(key, value, flag);
	}

	default void logNumberEvent(String key, String value, boolean flag) {
		record(key, value, flag);
	}
}
