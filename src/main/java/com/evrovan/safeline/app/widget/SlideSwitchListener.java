package com.evrovan.safeline.app.widget;

/**
 * Callback told which switch view changed and its new checked state.
 */
public interface SlideSwitchListener {

    void onSwitchChanged(SlideSwitchView slideSwitchView, boolean isChecked);

}
