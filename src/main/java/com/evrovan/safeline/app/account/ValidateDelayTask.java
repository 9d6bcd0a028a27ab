/*
 * Content observer throttled by its base class with minIntervalMs; each change it lets through
 * posts a DelayedRunnable on the check-login button 200 ms later, which reads the newest SMS code.
 */
package com.evrovan.safeline.app.account;

import com.evrovan.safeline.app.util.ViewUtils;
import com.evrovan.safeline.framework.telephony.ThrottledContentObserver;

class ValidateDelayTask extends ThrottledContentObserver
{
    final AccountLoginActivity activity;

    ValidateDelayTask(AccountLoginActivity activity, long minIntervalMs)
    {
        super(minIntervalMs);
        this.activity = activity;
    }

    @Override
    public void onThrottledChange()
    {
        ViewUtils.postDelayed(this.activity.checkLoginButton, 200L, new DelayedRunnable(this));
    }
}
