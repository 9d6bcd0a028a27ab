/*
 * Click handler for the terms row: opens a fixed http page in SledogWebView, titled with the user
 * terms string resource.
 */
package com.evrovan.safeline.app.setting;

import android.view.View;

import com.evrovan.safeline.R;
import com.evrovan.safeline.app.widget.webview.SledogWebView;

class TermsClickListener implements View.OnClickListener {
	final AboutActivity activity;

	TermsClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SledogWebView.start(activity,
				activity.getString(R.string.sfl_setting_abount_user_terms),
				"http://www.callguard.example/m/about/termsOfService.html");
	}
}
