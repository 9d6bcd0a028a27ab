/*
 * A FutureTask that, once the task finishes, turns its outcome into a result, an error or a cancel
 * flag and posts it to the main thread.
 */
package com.evrovan.safeline.base.task;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

class TaskFuture extends FutureTask {
	final AsyncTask task;

	public TaskFuture(AsyncTask task) {
		super(new TaskCallable(task));
		this.task = task;
	}

	@Override
	protected final void done() {
		Object value = null;
		Throwable throwable = null;
		boolean cancel = false;
		try {
			// done() runs after completion, so get() returns without blocking. A thrown exception
			// is unwrapped to its cause, and cancellation sets the flag with a null value.
			value = get();
		} catch (ExecutionException e) {
			throwable = e.getCause();
		} catch (CancellationException | InterruptedException e) {
			cancel = true;
		}
		if (!task.isCancelRequested()) {
			AsyncTask.mainHandler.post(new ResultPostRunnable(this, value, throwable,
					cancel));
		}
	}
}
