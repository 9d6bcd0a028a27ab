/*
 * Clears the input's text on click; the clicked view itself is not used.
 */
package com.evrovan.safeline.app.widget;

import android.view.View;

class SendCodeClickListener implements View.OnClickListener {
    final SledogEditTextInput input;

    SendCodeClickListener(SledogEditTextInput input) {
        this.input = input;
    }

    @Override
    public void onClick(View v) {
        input.clearText();
    }
}
