/*
 * AppService where one constructor flag answers every permission check and the call-show window
 * does the visible work: scheduled tasks start its recognition, and the last-check time either
 * arms its auto-dismiss or dismisses it. The window is created lazily through an overridable
 * factory, so it exists only after its first use.
 */
package com.evrovan.safeline.app.core;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evrovan.safeline.base.app.AppService;
import com.evrovan.safeline.app.callshow.CallShowWindow;

public class DefaultAppService implements AppService {

    private final boolean enabled;

    private CallShowWindow callShowService;

    public DefaultAppService(boolean enabled) {
        this.enabled = enabled;
    }

    private CallShowWindow getCallShowService() {
        if (callShowService == null) {
            callShowService = createCallShowService();
        }
        return callShowService;
    }

    protected CallShowWindow createCallShowService() {
        return new CallShowWindow();
    }


    @Override
    public boolean hasPermission(String permission) {
        // The permission name is ignored; every query gets the same answer.
        return enabled;
    }

    @Override
    public void startService(Context context, Intent intent) {

    }

    @Override
    public void scheduleTask(String text, boolean flag, int mode, long time, Runnable runnable) {
        getCallShowService().startRecognition(text, flag, mode, time, runnable);
    }

    @Override
    public void setLastCheckTime(long time) {
        // A positive time schedules auto-dismiss; zero or negative dismisses the window at once.
        if (time > 0) {
            getCallShowService().scheduleAutoDismiss(time);
        } else {
            getCallShowService().dismiss();
        }
    }

    @Override
    public String getChannelId(Context context) {
        String versionName = "...";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // An empty or failing lookup keeps the placeholder; otherwise surrounding spaces are
            // trimmed.
            if (TextUtils.isEmpty(versionName)) {
                versionName = "...";
            } else {
                versionName = versionName.trim();
            }
        } catch (Exception ignored) {
        }
        return versionName;
    }
}
