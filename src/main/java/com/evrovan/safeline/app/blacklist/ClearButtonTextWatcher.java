/*
 * Makes the supplied view visible whenever the watched text is non-empty after a change, and sets
 * it to GONE, taking no layout space, when the text is empty. The other two callbacks do nothing,
 * and the activity reference is only stored.
 */
package com.evrovan.safeline.app.blacklist;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class ClearButtonTextWatcher implements TextWatcher {

    final AddPhoneNumberActivity activity;

    final View view;

    ClearButtonTextWatcher(AddPhoneNumberActivity activity, View view){
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!TextUtils.isEmpty(s.toString())) {
            this.view.setVisibility(View.VISIBLE);
        } else {
            this.view.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}
}
