/*
 * Opens SettingNotificationActivity from the notification row. The row's text is redrawn
 * afterwards by the block_reminder_broadcast handler, not on resume.
 */
package com.evrovan.safeline.app.callblocker;

import android.content.Intent;
import android.view.View;

import com.evrovan.safeline.app.setting.SettingNotificationActivity;

class NotificationClickListener implements View.OnClickListener {
    final CallBlockerFragment fragment;

    NotificationClickListener(CallBlockerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), SettingNotificationActivity.class);
        fragment.startActivity(intent);
    }
}
