/*
 * Click handler that opens the privacy policy page in the app's SledogWebView, started from the
 * activity and titled with the privacy string resource.
 */
package com.evrovan.safeline.app.account;

import android.view.View;

import com.evrovan.safeline.R;
import com.evrovan.safeline.app.widget.webview.SledogWebView;

class PrivacyClickListener implements View.OnClickListener
{
    final AccountLoginActivity activity;

    PrivacyClickListener(AccountLoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        SledogWebView.start(
                this.activity,
                this.activity.getString(R.string.sfl_account_register_privacy),
                "http://www.app-site.example/m/about/privacyPolicy.html");
    }
}
