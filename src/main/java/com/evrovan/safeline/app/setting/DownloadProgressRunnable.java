/*
 * Posted by showMessage with the latest progress text: shows that text in place of the new-version
 * text and sets the bar from parsePercent, so "37%" gives 37.
 */
package com.evrovan.safeline.app.setting;

import android.view.View;

class DownloadProgressRunnable
implements Runnable {
	final AboutActivity activity;
	final String text;

	DownloadProgressRunnable(AboutActivity activity, String text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	public void run() {
		activity.downloadProgressText.setText(this.text);

		// 进度条显示
		activity.downloadProgressText.setVisibility(View.VISIBLE);
		activity.newVersionText.setVisibility(View.GONE);

		activity.downloadProgressBar.setProgress(activity.parsePercent(this.text));
	}
}
