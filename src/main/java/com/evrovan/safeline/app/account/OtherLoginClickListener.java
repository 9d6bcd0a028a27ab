/*
 * Click handler that forwards every click to the activity's chooseRegion method, ignoring the
 * clicked view and keeping no state.
 */
package com.evrovan.safeline.app.account;

import android.view.View;

class OtherLoginClickListener implements View.OnClickListener
{
    final AccountLoginActivity activity;

    OtherLoginClickListener(AccountLoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        this.activity.chooseRegion();
    }
}
