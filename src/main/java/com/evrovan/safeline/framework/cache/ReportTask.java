/*
 * Callable run by the manager's SingleRunner; it dispatches the manager's most recent status and
 * reports success.
 */
package com.evrovan.safeline.framework.cache;

import com.evrovan.safeline.http.NetworkStatus;

import java.util.concurrent.Callable;

class ReportTask implements Callable {
	final ReportManager manager;

	ReportTask(ReportManager manager) {
		this.manager = manager;
	}

	public Object call() {
		return dispatchPending();
	}

	public Boolean dispatchPending() {
		// A null status passed on here is treated as connected by RetryState.isDue.
		manager.dispatch((NetworkStatus) manager.pending.get());
		return true;
	}
}
