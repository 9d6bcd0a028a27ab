/*
 * Runs three seconds after a successful login: it finishes the login screen and opens the static
 * redirect class set by AccountLoginActivity.start.
 */
package com.evrovan.safeline.app.account;

import android.content.Intent;

class RestartLoginRunnable implements Runnable {
    final AccountLoginActivity activity;

    RestartLoginRunnable(AccountLoginActivity activity) {

        this.activity = activity;
    }

    @Override
    public void run() {

        activity.finish();
        activity.startActivity(new Intent(activity, AccountLoginActivity.redirectClass));
    }
}
