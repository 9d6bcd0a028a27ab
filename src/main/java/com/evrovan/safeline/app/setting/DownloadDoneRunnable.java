/*
 * Posted by onDownloadStart: sets the progress text and bar to 100%, then hides the bar while
 * leaving the text's visibility unchanged.
 */
package com.evrovan.safeline.app.setting;

import android.view.View;

class DownloadDoneRunnable
implements Runnable {
	final AboutActivity activity;

	DownloadDoneRunnable(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.downloadProgressText.setText("100%");
		activity.downloadProgressBar.setProgress(100);
		activity.downloadProgressBar.setVisibility(View.GONE);
	}
}
