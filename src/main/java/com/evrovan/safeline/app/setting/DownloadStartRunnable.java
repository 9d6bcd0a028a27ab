/*
 * Posted by showUpdateDialog to prepare the row for a download: hides the new-version icon and
 * text, then shows the progress text as 0% and the bar at 0.
 */
package com.evrovan.safeline.app.setting;

import android.view.View;

class DownloadStartRunnable
implements Runnable {
	final AboutActivity activity;

	DownloadStartRunnable(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.newVersionIcon.setVisibility(View.GONE);
		activity.newVersionText.setVisibility(View.GONE);

		activity.downloadProgressText.setVisibility(View.VISIBLE);
		activity.downloadProgressText.setText("0%");

		activity.downloadProgressBar.setProgress(0);
		activity.downloadProgressBar.setVisibility(View.VISIBLE);
	}
}
