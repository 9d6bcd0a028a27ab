/*
 * Watches the input field of a SledogEditTextInput and reads its package-visible fields directly.
 * When spaces are disallowed it strips them and rewrites the field, which makes Android call
 * onTextChanged again with the cleaned text, so the callback only sees space-free text. Otherwise
 * it shows the clear button for non-empty text in phone-region mode and forwards the text to the
 * callback.
 */
package com.evrovan.safeline.app.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class InputTextWatcher implements TextWatcher {

    final SledogEditTextInput owner;

    InputTextWatcher(SledogEditTextInput owner) {
        this.owner = owner;
    }

    public void beforeTextChanged(CharSequence s, int start, int before, int after) {

    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!owner.canTypeSpace && s.toString().contains(" ")) {
            String tmp = s.toString().replace(" ", "");
            owner.editView.setText(tmp);
            owner.editView.setSelection(tmp.length());
        } else {
            if (owner.phoneRegionMode) {
                if (s.length() > 0) {
                    owner.clearView.setVisibility(View.VISIBLE);
                } else {
                    owner.clearView.setVisibility(View.GONE);
                }
            }

            if (owner.callback != null) {
                owner.callback.onTextChanged(s.toString());
            }

        }
    }

    public void afterTextChanged(Editable s) {

    }
}
