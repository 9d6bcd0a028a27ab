/*
 * Forwards a click on any view to the input's startCountdown, passing the clicked view along.
 */
package com.evrovan.safeline.app.widget;

import android.view.View;

class InputClickListener implements View.OnClickListener {
    final SledogEditTextInput input;

    InputClickListener(SledogEditTextInput input) {
        this.input = input;
    }

    @Override
    public void onClick(View v) {
        input.startCountdown(v);
    }
}
