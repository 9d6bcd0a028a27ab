/*
 * Runnable that asks the input method manager to show the soft keyboard for the activity's phone
 * number field, with no flags. Wrapping the call in a Runnable lets callers post it to run later.
 */
package com.evrovan.safeline.app.blacklist;

import android.view.inputmethod.InputMethodManager;

class ShowSoftInputRunnable implements Runnable {

    final AddPhoneNumberActivity activity;

    final InputMethodManager inputMethodManager;

    ShowSoftInputRunnable(AddPhoneNumberActivity activity, InputMethodManager inputMethodManager){
        this.activity = activity;
        this.inputMethodManager = inputMethodManager;
    }

    @Override
    public void run() {
        this.inputMethodManager.showSoftInput(activity.phoneEditText, 0);
    }
}
