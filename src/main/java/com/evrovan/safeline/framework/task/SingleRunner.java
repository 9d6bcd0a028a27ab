/*
 * Runs a Callable while allowing only one run at a time, using an atomic flag. runIfIdle runs on
 * the caller's thread and executeAsync on a new thread. Both skip quietly when a run is already in
 * progress. invokeSafely clears the flag when the call ends, even after an exception. Subclasses
 * claim and clear the flag themselves through tryAcquire and release.
 */
package com.evrovan.safeline.framework.task;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public class SingleRunner {

	private Callable callable;
	private AtomicBoolean running = new AtomicBoolean(false);

	public SingleRunner(Callable callable) {
		this.callable = callable;
	}

	protected boolean tryAcquire() {
		// compareAndSet checks and claims in one step, so of two threads calling at once only one
		// gets true.
		return this.running.compareAndSet(false, true);
	}

	protected void release() {
		this.running.set(false);
	}

	public Object runIfIdle() {
		if (tryAcquire()) {
			return invokeSafely(null);
		} else {
			// null means a run was already in progress, unlike the false returned after a failed
			// run.
			return null;
		}
	}

	public void executeAsync() {
		if (tryAcquire()) {
			Thread t = new Thread(new AsyncRunnable(this));
			t.start();
		}
	}

	protected Boolean invoke(Object param) throws Exception {
		Boolean result;

		// A non-null parameter goes to accept only when the callable is a ConditionalCallable;
		// otherwise the parameter is ignored.
		if ((callable instanceof ConditionalCallable) && (param != null)) {
			result = ((ConditionalCallable) callable).accept(param);
		} else {
			// A callable that returns a non-Boolean throws ClassCastException here.
			result = (Boolean) this.callable.call();
		}

		return result;
	}

	Boolean invokeSafely(Object param) {
		try {
			return invoke(param);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			release();
		}

		// Reached only after an exception was printed.
		return false;
	}
}
