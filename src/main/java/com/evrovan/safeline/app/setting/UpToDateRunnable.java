/*
 * Posted by hideDialog: sets the new-version text to the newest-version string and shows it, then
 * hides both the progress text and the progress bar.
 */
package com.evrovan.safeline.app.setting;

import android.view.View;

import com.evrovan.safeline.R;

class UpToDateRunnable
implements Runnable {
	final AboutActivity activity;

	UpToDateRunnable(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.newVersionText.setText(R.string.sfl_setting_abount_upgrade_newest);
		activity.newVersionText.setVisibility(View.VISIBLE);

		activity.downloadProgressText.setVisibility(View.GONE);

		activity.downloadProgressBar.setVisibility(View.GONE);
	}
}
