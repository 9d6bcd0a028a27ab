/*
 * Forwards progress updates to a listener under a shared lock and records whether the latest
 * forward threw. check raises CallbackException wrapping that exception. A later successful update
 * clears the failed flag, so check reflects only the most recent update.
 */
package com.evrovan.safeline.framework.task;

class CallbackGuard {
	private Object lock;
	private boolean failed;
	/**
	 * Not cleared on success; only the failed flag decides whether check throws.
	 */
	private Exception error;
	private ProgressHandler listener;

	public CallbackGuard(ProgressHandler listener, Object lock) {
		this.listener = listener;
		this.lock = lock;
	}

	private void checkFailure() throws CallbackException {
		if (failed)
			throw new CallbackException(String.format("%s init error",
					new Object[] { getClass().toString() }), error);
	}

	private void forwardSafely(int received, int total) {
		try {
			listener.update(received, total);
			failed = false;
			return;
		} catch (Exception e) {
			failed = true;
			error = e;
		}
	}

	public void check() throws CallbackException {
		checkFailure();
	}

	public void notifyUpdate(int received, int total) {
		synchronized (lock) {
			forwardSafely(received, total);
		}
	}

}
