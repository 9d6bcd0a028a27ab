/*
 * Passed to checkManualUpdate; when told the app is already the latest version, it hides both the
 * new-version text and the progress text.
 */
package com.evrovan.safeline.app.setting;

import android.view.View;

import com.evrovan.safeline.app.appupdate.UpdateCallback2;

class NoUpdateCallback implements UpdateCallback2 {
	final AboutActivity activity;

	NoUpdateCallback(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLatestVersion() {
		activity.newVersionText.setVisibility(View.GONE);
		activity.downloadProgressText.setVisibility(View.GONE);
	}
}
