/*
 * Thread body used by RetryingTask.startAsync; it carries the forced flag and parameter to
 * runAttempt, which clears the running flag when done.
 */
package com.evrovan.safeline.framework.task;

class RetryRunnable implements Runnable {
	final RetryingTask owner;
	final boolean forced;
	final Object param;

	RetryRunnable(RetryingTask owner, boolean forced, Object param) {
		this.owner = owner;
		this.forced = forced;
		this.param = param;
	}

	public void run() {
		owner.runAttempt(forced, param);
	}
}
