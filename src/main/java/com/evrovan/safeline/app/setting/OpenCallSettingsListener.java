/*
 * Click handler for the call settings row of SettingActivity; starts SettingCallActivity with an
 * explicit intent from that activity.
 */
package com.evrovan.safeline.app.setting;

import android.content.Intent;
import android.view.View;

class OpenCallSettingsListener implements View.OnClickListener {
	final SettingActivity activity;

	OpenCallSettingsListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, SettingCallActivity.class);
		activity.startActivity(intent);
	}
}
