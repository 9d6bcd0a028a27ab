/*
 * Abstract async task that serves as the update view of its own downloader: the constructor asks
 * the update manager for a downloader with this task as view, and each view callback reaches the
 * outer listener only while the task is not cancelled and the listener is non-null.
 */
package com.evrovan.safeline.app.appupdate;

import com.evrovan.safeline.base.task.AsyncTask;

abstract class UpdateTask extends AsyncTask implements UpdateView {

	private AppDownloader request = null;
	private UpdateView listener = null;

	public UpdateTask(UpdateType type, UpdateView listener, UpdateCallback callback, int checkAPKVersionCode) {
		this.request = AppUpdateManager.getInstance().createDownloader(type, this, callback, checkAPKVersionCode);
		this.listener = listener;
	}

	public final AppDownloader getRequest() {
		return request;
	}

	public boolean isRunning() {
		return !isCancelled() && !isDone();
	}

	@Override
	public void showUpdateDialog() {
		if (!isCancelled() && listener != null)
			listener.showUpdateDialog();
	}

	@Override
	public void showMessage(String message) {
		if (!isCancelled() && listener != null)
			listener.showMessage(message);
	}

	@Override
	public void hideDialog() {
		if (!isCancelled() && listener != null)
			listener.hideDialog();
	}

	@Override
	public void onDownloadStart() {
		if (!isCancelled() && listener != null)
			listener.onDownloadStart();
	}
}
