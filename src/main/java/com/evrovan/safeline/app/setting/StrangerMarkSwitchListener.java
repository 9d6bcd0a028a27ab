/*
 * Slide-switch callback for stranger marking that stores the flipped switch state as the mark
 * setting. Example: a switch reporting true stores false, turning stranger marking off.
 */
package com.evrovan.safeline.app.setting;

import com.evrovan.safeline.app.widget.SlideSwitchListener;
import com.evrovan.safeline.app.widget.SlideSwitchView;

/**
 * The switch reports its state inverted, so the stored setting is the inverse of isChecked.
 */
class StrangerMarkSwitchListener implements SlideSwitchListener {

    final SettingCallActivity activity;

    StrangerMarkSwitchListener(SettingCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSwitchChanged(SlideSwitchView slideSwitchView, boolean isChecked) {
        SettingPrefs.setMarkStranger(!isChecked);
    }
}
