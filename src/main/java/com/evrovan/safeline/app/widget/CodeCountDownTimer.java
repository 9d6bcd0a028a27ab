/*
 * Drives a resend-code countdown on the input's button. Each tick writes the remaining whole
 * seconds through the input's format hint. On finish it restores the given label and clears the
 * input's validating flag, and it re-enables the button with the given colour only when validation
 * is enabled.
 */
package com.evrovan.safeline.app.widget;

import android.os.CountDownTimer;

class CodeCountDownTimer extends CountDownTimer {
    final SledogEditTextInput input;
    final String text;
    final int color;

    CodeCountDownTimer(SledogEditTextInput input, long millisInFuture,
                       long countDownInterval, String text, int color) {
        super(millisInFuture, countDownInterval);
        this.input = input;
        this.text = text;
        this.color = color;
    }

    @Override
    public void onFinish() {
        input.validButton.setText(text);
        if (input.validateEnabled) {
            input.validButton.setEnabled(true);
            input.validButton.setTextColor(color);
        }
        input.validating = false;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 4999 ms remaining shows as 4.
        input.validButton.setText(String.format(input.validTimeLeftHint, millisUntilFinished / 1000));
    }
}
