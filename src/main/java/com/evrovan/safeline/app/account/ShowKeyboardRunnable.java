/*
 * Runnable that asks the given InputMethodManager to show the soft keyboard for the phone input's
 * edit view, with no flags, whenever it is run or posted.
 */
package com.evrovan.safeline.app.account;

import android.view.inputmethod.InputMethodManager;

class ShowKeyboardRunnable implements Runnable
{
    final AccountLoginActivity activity;

    final InputMethodManager manager;

    ShowKeyboardRunnable(AccountLoginActivity activity,
                         InputMethodManager manager)
    {
        this.activity = activity;
        this.manager = manager;
    }

    @Override
    public void run()
    {
        this.manager.showSoftInput(this.activity.phoneInput.getEditView(), 0);
    }
}
