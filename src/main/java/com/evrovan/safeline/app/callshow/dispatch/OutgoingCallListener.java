/*
 * Handles outgoing-call events. When setLabel gets a non-empty dialled number and the popup
 * setting is on, it stamps the outgoing time and posts an OutgoingQueryTask at once; setNumber
 * resets the service's last check time to 0.
 */
package com.evrovan.safeline.app.callshow.dispatch;

import android.text.TextUtils;

import com.evrovan.safeline.app.util.SettingManager;
import com.evrovan.safeline.app.util.TaskExecutor;
import com.evrovan.safeline.app.phone.ShortCallHandler;
import com.evrovan.safeline.app.setting.SettingPrefs;
import com.evrovan.safeline.base.app.AppService;

/**
 * 拨出
 */
public class OutgoingCallListener extends ShortCallHandler {

    AppService callShowService;

    public OutgoingCallListener(AppService callShowService) {
        this.callShowService = callShowService;
    }


    @Override
    public void setLabel(String number) {
        // An empty number or a disabled popup setting leaves the stamp unchanged and schedules
        // nothing.
        if (!TextUtils.isEmpty(number)) {
            if (SettingPrefs.isPopupIdentityDialog()) {
                SettingManager.getInstance().putLong("key_out_call_show_v_tag", System.currentTimeMillis());
                TaskExecutor.getInstance().postDelayed(new OutgoingQueryTask(this, number, SettingManager.getInstance().getLong("key_out_call_show_v_tag", -1L), 1), 0L);
            }
        }

    }

    @Override
    public void setNumber(String number) {
    	callShowService.setLastCheckTime(0L);
    }


}
