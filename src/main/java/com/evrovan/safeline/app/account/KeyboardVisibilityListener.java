/*
 * Relays the two ActionCallback outcomes to the activity layout: onPositive calls
 * updateLayout(true) and onNegative calls updateLayout(false), leaving what each state shows to
 * the activity.
 */
package com.evrovan.safeline.app.account;

import com.evrovan.safeline.app.widget.ActionCallback;

class KeyboardVisibilityListener implements ActionCallback
{
    final AccountLoginActivity activity;

    KeyboardVisibilityListener(AccountLoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onPositive()
    {
        this.activity.updateLayout(true);
    }

    @Override
    public void onNegative()
    {
        this.activity.updateLayout(false);
    }
}
