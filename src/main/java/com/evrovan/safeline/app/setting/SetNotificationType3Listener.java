/*
 * Click handler that stores notification type 3 (hidden numbers only) and then has the activity
 * refresh its selected option.
 */
package com.evrovan.safeline.app.setting;

import android.view.View;

class SetNotificationType3Listener implements View.OnClickListener {

    final SettingNotificationActivity activity;

    SetNotificationType3Listener(SettingNotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SettingPrefs.setSystemNotificationType(3);
        activity.selectCurrentOption();
    }
}
