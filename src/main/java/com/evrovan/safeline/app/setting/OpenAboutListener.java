/*
 * Click handler for the About row of SettingActivity; starts AboutActivity with an explicit intent
 * from that activity.
 */
package com.evrovan.safeline.app.setting;

import android.content.Intent;
import android.view.View;

class OpenAboutListener implements View.OnClickListener {
	final SettingActivity activity;

	OpenAboutListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, AboutActivity.class);
		activity.startActivity(intent);
	}
}
