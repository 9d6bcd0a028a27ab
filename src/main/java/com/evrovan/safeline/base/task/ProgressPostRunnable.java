/*
 * Carries one progress report to the main thread and replays it as onProgressUpdate;
 * publishProgress passes total and then current, and they arrive in the same order.
 */
package com.evrovan.safeline.base.task;

class ProgressPostRunnable implements Runnable {
	final int progressValue;
	final AsyncTask task;
	final int secondaryValue;
	final Object value;

	ProgressPostRunnable(AsyncTask task, Object value, int progressValue,
			int secondaryValue) {
		this.task = task;
		this.value = value;
		this.progressValue = progressValue;
		this.secondaryValue = secondaryValue;
	}

	@Override
	public void run() {
		task.onProgressUpdate(value, progressValue, secondaryValue);
	}
}
