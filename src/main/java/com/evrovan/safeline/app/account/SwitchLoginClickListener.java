/*
 * Click handler that forwards every click to the activity's chooseRegion method, the same action
 * OtherLoginClickListener performs.
 */
package com.evrovan.safeline.app.account;

import android.view.View;

class SwitchLoginClickListener implements View.OnClickListener
{
    final AccountLoginActivity activity;

    SwitchLoginClickListener(AccountLoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        this.activity.chooseRegion();
    }
}
