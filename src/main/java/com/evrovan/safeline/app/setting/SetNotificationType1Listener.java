/*
 * Click handler that stores notification type 1 (notify for every blocked call) and then has the
 * activity refresh its selected option.
 */
package com.evrovan.safeline.app.setting;

import android.view.View;

class SetNotificationType1Listener implements View.OnClickListener {

    final SettingNotificationActivity activity;

    SetNotificationType1Listener(SettingNotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SettingPrefs.setSystemNotificationType(1);
        activity.selectCurrentOption();
    }
}
