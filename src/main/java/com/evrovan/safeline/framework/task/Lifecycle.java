/*
 * Start and stop hooks called by InitGuard.
 */
package com.evrovan.safeline.framework.task;

public interface Lifecycle {

	void start();
	void stop();

}
