/*
 * Click handler for the upgrade row; all logic lives in AboutActivity.onUpgradeClicked.
 */
package com.evrovan.safeline.app.setting;

import android.view.View;

class UpgradeClickListener implements View.OnClickListener {
	final AboutActivity activity;

	UpgradeClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onUpgradeClicked();
	}
}
