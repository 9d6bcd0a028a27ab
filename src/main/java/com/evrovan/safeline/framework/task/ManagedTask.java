/*
 * Lazily started task that also receives progress updates and passes them to its own update method
 * through a CallbackGuard locked on this object. prepare succeeds only when the last update did
 * not throw and the lazy start succeeded. The start implementation only checks for a stored
 * callback failure and prints it.
 */
package com.evrovan.safeline.framework.task;

public abstract class ManagedTask extends LazyInitializer implements
		com.evrovan.safeline.base.app.ProgressListener, ProgressHandler {

	private CallbackGuard guard = new CallbackGuard(this, this);

	protected boolean prepare() {
		// Short-circuit order means no start is attempted while a callback failure is recorded.
		return (checkInitError()) && (ensureInitialized());
	}

	protected boolean checkInitError() {
		try {
			guard.check();
		} catch (CallbackException e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}

	public void start() {
		try {
			guard.check();
		} catch (CallbackException e) {
			e.printStackTrace();
		}
	}

	public void onProgress(int received, int total) {
		guard.notifyUpdate(received, total);
	}
}
