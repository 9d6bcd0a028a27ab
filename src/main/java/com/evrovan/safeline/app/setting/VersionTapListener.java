/*
 * Logo taps write 2 into the next tap slot while fewer than six are filled. Every tap, even past
 * that limit, also counts toward the triple tap in onSecretTap.
 */
package com.evrovan.safeline.app.setting;

import android.view.View;

import com.evrovan.safeline.app.util.AppLogger;

class VersionTapListener implements View.OnClickListener {
	final AboutActivity activity;

	VersionTapListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.tapIndex < activity.secretSequence.length) {
			activity.tapSequence[activity.tapIndex++] = 2;
			AppLogger.logDebug("2");
		}
		activity.onSecretTap();
	}
}
