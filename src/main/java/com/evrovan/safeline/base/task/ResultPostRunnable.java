/*
 * Carries a finished task's result, error and cancel flag to the main thread, where it calls the
 * task's onComplete.
 */
package com.evrovan.safeline.base.task;

class ResultPostRunnable implements Runnable {
	final TaskFuture future;
	final boolean cancelled;
	final Object result;
	final Throwable error;

	ResultPostRunnable(TaskFuture future, Object result, Throwable error,
			boolean cancelled) {
		this.future = future;
		this.result = result;
		this.error = error;
		this.cancelled = cancelled;
	}

	@Override
	public void run() {
		future.task.onComplete(result, error, cancelled);
	}
}
