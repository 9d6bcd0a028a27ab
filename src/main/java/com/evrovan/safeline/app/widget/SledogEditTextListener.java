package com.evrovan.safeline.app.widget;

/**
 * Callback for an input that reports its current text and its focus changes.
 */
public interface SledogEditTextListener {
    public void onTextChanged(String text);
    public void onFocusChanged(boolean hasFocus);
}
