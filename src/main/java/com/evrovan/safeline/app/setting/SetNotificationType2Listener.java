/*
 * Click handler that stores notification type 2 (all blocked calls except black-list matches) and
 * then has the activity refresh its selected option.
 */
package com.evrovan.safeline.app.setting;

import android.view.View;

class SetNotificationType2Listener implements View.OnClickListener {

    final SettingNotificationActivity activity;

    SetNotificationType2Listener(SettingNotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SettingPrefs.setSystemNotificationType(2);
        activity.selectCurrentOption();
    }
}
