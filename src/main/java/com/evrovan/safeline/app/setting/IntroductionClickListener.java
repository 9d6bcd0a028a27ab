/*
 * Click handler for the About screen's introduction row: opens a fixed http page in SledogWebView,
 * titled with the introduction string resource.
 */
package com.evrovan.safeline.app.setting;

import android.view.View;

import com.evrovan.safeline.R;
import com.evrovan.safeline.app.widget.webview.SledogWebView;

class IntroductionClickListener implements View.OnClickListener {
	final AboutActivity activity;

	IntroductionClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SledogWebView.start(activity,
				activity.getString(R.string.sfl_setting_abount_function_introduction),
				"http://www.callguard.example/m/about/introduction.html");
	}
}
