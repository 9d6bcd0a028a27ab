/*
 * Click handler for the terms text on the login screen; it opens the terms-of-service page in the
 * app's own web view, titled with the terms string resource.
 */
package com.evrovan.safeline.app.account;

import android.view.View;

import com.evrovan.safeline.R;
import com.evrovan.safeline.app.widget.webview.SledogWebView;

class TermsClickListener implements View.OnClickListener {
    final AccountLoginActivity activity;

    TermsClickListener(AccountLoginActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        SledogWebView.start(
                activity,
                activity.getString(R.string.sfl_account_register_terms2),
                "http://www.product.example/m/about/termsOfService.html");
    }
}
