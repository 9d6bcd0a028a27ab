/*
 * Adapts an AsyncTask to Callable so that the FutureTask calls doInBackground.
 */
package com.evrovan.safeline.base.task;

import java.util.concurrent.Callable;

class TaskCallable implements Callable {
	final AsyncTask task;

	TaskCallable(AsyncTask task) {
		this.task = task;
	}

	@Override
	public Object call() {
		return task.doInBackground();
	}
}
