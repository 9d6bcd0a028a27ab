/*
 * Background body for InitGuard.scheduleInit: under the guard's lock it runs the initializer only
 * if no start has succeeded yet.
 */
package com.evrovan.safeline.framework.task;

class InitTask implements Runnable {
	final InitGuard guard;

	InitTask(InitGuard guard) {
		this.guard = guard;
	}

	public void run() {
		synchronized (guard.lock) {
			if (!guard.initialized) {
				guard.runInit();
			}
		}
	}
}
