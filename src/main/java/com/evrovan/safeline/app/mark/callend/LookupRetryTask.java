/*
 * Queries the stored number through the owner's callEventService with argument 9; any exception is
 * printed and not rethrown.
 */
package com.evrovan.safeline.app.mark.callend;

class LookupRetryTask implements Runnable {

	final DelayedLookupTask task;

	LookupRetryTask(DelayedLookupTask task) {
		this.task = task;
	}

	@Override
	public void run() {

		try {
			task.owner.callEventService.queryNumber(task.number, 9L);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
}
