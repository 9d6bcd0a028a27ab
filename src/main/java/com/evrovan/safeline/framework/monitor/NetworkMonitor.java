/*
 * Declares three ways to record an event, plus a commit step.
 */
package com.evrovan.safeline.framework.monitor;

/**
 * The analytics sink: counts named events.
 */
public interface NetworkMonitor {

	void record(String key);

	void record(String key, int value);

	void record(String key, String value, boolean flag);

	void commit();
}
