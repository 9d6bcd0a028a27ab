/*
 * Generic slide-switch callback: one instance per debug switch, each bound to the preference key
 * its creator supplies. Every change writes the boolean under that key straight away.
 */
package com.evrovan.safeline.app.setting;

import com.evrovan.safeline.app.util.SettingManager;
import com.evrovan.safeline.app.widget.SlideSwitchListener;
import com.evrovan.safeline.app.widget.SlideSwitchView;

/**
 * Stores one debug switch under its key; the switch reports its state inverted.
 */
class SwitchSettingListener implements SlideSwitchListener {

    final SwitchActivity activity;
    final String key;

    SwitchSettingListener(SwitchActivity activity, String key) {
        this.activity = activity;
        this.key = key;
    }

    @Override
    public void onSwitchChanged(SlideSwitchView slideSwitchView, boolean isChecked) {
        SettingManager.getInstance().putBoolean(key, !isChecked);
    }
}
