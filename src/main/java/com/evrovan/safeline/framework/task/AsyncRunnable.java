/*
 * Body of the thread that SingleRunner.executeAsync starts; it calls the callable with no
 * parameter, and invokeSafely clears the running flag afterwards.
 */
package com.evrovan.safeline.framework.task;

class AsyncRunnable implements Runnable {
	final SingleRunner runner;

	AsyncRunnable(SingleRunner runner) {
		this.runner = runner;
	}

	public void run() {
		this.runner.invokeSafely(null);
	}
}
