/*
 * Runs a Lifecycle's start on demand or on a background task and records the outcome. runInit
 * marks the guard initialized on success, or stores the exception and marks failure. ensureReady
 * throws InitException for a stored failure, both before and after trying. reset stops an
 * initialized lifecycle and clears the state so it can start again. InitTask synchronizes on the
 * lock; ensureReady does not, so its callers must hold the lock, as LazyInitializer does by
 * passing itself.
 */
package com.evrovan.safeline.framework.task;

import com.evrovan.safeline.base.app.AppContextHolder;
import com.evrovan.safeline.base.task.TaskScheduler;

public class InitGuard {
	/**
	 * Package-private so InitTask can test it under the lock.
	 */
	boolean initialized;
	Object lock;
	private boolean failed;
	private Exception error;
	private Lifecycle initializer;

	public InitGuard(Lifecycle initializer, Object lock) {
		this.initializer = initializer;
		this.lock = lock;
	}

	private void checkError() throws InitException {
		if (failed)
			throw new InitException(String.format(
					"initializer error: [%s]", new Object[] { lock.getClass()
							.toString() }), error);
	}

	public void reset() {
		// Only an initialized lifecycle is stopped and cleared.
		if (initialized) {
			initialized = false;
			failed = false;
			error = null;
			initializer.stop();
		}
	}

	final void runInit() {
		try {
			initializer.start();
			failed = false;
			initialized = true;
		} catch (Exception e) {
			failed = true;
			error = e;
			initialized = false;
		}
	}

	public void ensureReady() throws InitException {
		// Checking first means a recorded failure is thrown without calling start again.
		checkError();
		if (!initialized) {
			runInit();
			checkError();
		}
	}

	public void scheduleInit() {
		TaskScheduler executor = AppContextHolder.getAppContext().getService(TaskScheduler.class);
		// The task runs on the app's TaskScheduler, so the start happens off the caller's thread.
		executor.submit(new InitTask(this));
	}
}
