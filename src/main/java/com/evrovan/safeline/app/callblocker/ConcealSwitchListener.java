/*
 * Persists the hidden-number switch. On each change it stores the opposite of the reported switch
 * state in SettingPrefs, then logs the change, recording "0" when the switch reports true and "1"
 * when it reports false.
 */
package com.evrovan.safeline.app.callblocker;

import com.evrovan.safeline.app.util.LogProxy;
import com.evrovan.safeline.app.setting.SettingPrefs;
import com.evrovan.safeline.app.widget.SlideSwitchListener;
import com.evrovan.safeline.app.widget.SlideSwitchView;

class ConcealSwitchListener implements SlideSwitchListener {
    final CallBlockerFragment fragment;

    ConcealSwitchListener(CallBlockerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSwitchChanged(SlideSwitchView slideSwitchView, boolean result) {
        SettingPrefs.setBlockNullPhone(!result);
        String logValue;
        if (result) {
            logValue = "0";
        } else {
            logValue = "1";
        }
        LogProxy.getInstance().record("block_concealon", logValue, true);
    }
}
