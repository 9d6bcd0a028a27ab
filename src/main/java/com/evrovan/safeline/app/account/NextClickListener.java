/*
 * Click handler that advances the activity to its verification-code step through
 * showVerifyCodeStep, whichever view was clicked.
 */
package com.evrovan.safeline.app.account;

import android.view.View;

class NextClickListener implements View.OnClickListener
{
    final AccountLoginActivity activity;

    NextClickListener(AccountLoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        this.activity.showVerifyCodeStep();
    }
}
