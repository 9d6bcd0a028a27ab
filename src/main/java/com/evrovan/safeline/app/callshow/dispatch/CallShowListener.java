/*
 * Reacts to incoming-call events from CallPolicyHandler for the call display. setDisplayName
 * stamps the call time, registers the screen-off receiver and posts a QueryTask, which later asks
 * the shared AppService to run the lookup. setLabel and setNumber unregister that receiver and
 * reset the service's last check time to 0. The receiver is kept in a field so registration and
 * unregistration pair up.
 */
package com.evrovan.safeline.app.callshow.dispatch;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.evrovan.safeline.app.util.RunningTaskUtils;
import com.evrovan.safeline.app.util.SettingManager;
import com.evrovan.safeline.app.util.TaskExecutor;
import com.evrovan.safeline.app.phone.CallPolicyHandler;
import com.evrovan.safeline.app.setting.SettingPrefs;
import com.evrovan.safeline.base.app.AppContextHolder;
import com.evrovan.safeline.base.app.AppService;
import com.evrovan.safeline.framework.telephony.call.CallController;

/**
 * 来电监听
 */
public class CallShowListener extends CallPolicyHandler {
    /**
     * Read by QueryResultTask to hang up after the query; when it is null, no hang-up happens.
     */
    CallController telephonyMonitor;
    AppService callShowService;

    /**
     * Non-null once registered; set back to null on unregister, so the next registration creates a
     * fresh receiver.
     */
    private BroadcastReceiver screenOffReceiver = null;

    public CallShowListener(CallController telephonyMonitor, AppService callShowService) {
        this.telephonyMonitor = telephonyMonitor;
        this.callShowService = callShowService;
    }

    @Override
    public void setLabel(String label) {
        unregisterScreenOffReceiver();
        callShowService.setLastCheckTime(0L);
    }

    @Override
    public void setNumber(String number) {
        unregisterScreenOffReceiver();
        callShowService.setLastCheckTime(0L);
    }


    /**
     * 返回到桌面
     */
    private void goHome() {
        // Starts the home screen as a new task; any failure is only printed, and the caller
        // carries on.
        try {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            context.startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 记录来电时间，开关打开时注册熄屏接收器并延迟发起号码查询
     */
    @Override
    public void setDisplayName(String number) {
        SettingManager.getInstance().putLong("key_in_call_show_v_tag", System.currentTimeMillis());
        if (SettingPrefs.isPopupIdentityDialog()) {
            registerScreenOffReceiver();
            if (!TextUtils.isEmpty(number)) {
                // The task carries the stamp just stored, read back with -1 as fallback.
                QueryTask queryTask = new QueryTask(this, number, SettingManager.getInstance().getLong("key_in_call_show_v_tag", -1L), 1);
                // On the KINGSUN-S8 model the query is delayed: 1500 ms after going home when
                // com.android.camera2 is on top, 1400 ms otherwise; other models post it with no
                // delay.
                if ("KINGSUN-S8".equalsIgnoreCase(Build.MODEL)) {
                    if (RunningTaskUtils.isTopActivity(context, "com.android.camera2")) {
                        goHome();
                        TaskExecutor.getInstance().postDelayed(queryTask, 1500L);
                    } else {
                        TaskExecutor.getInstance().postDelayed(queryTask, 1400L);
                    }
                } else {
                    TaskExecutor.getInstance().postDelayed(queryTask, 0L);
                }
            }
        }
    }


    /**
     * 注册熄屏广播接收器
     */
    private void registerScreenOffReceiver() {
        if (screenOffReceiver == null) {
            screenOffReceiver = new ScreenOffReceiver(this);
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.SCREEN_OFF");
        // 0x7fffffff is the largest int, giving this receiver the highest priority.
        intentFilter.setPriority(0x7fffffff);
        AppContextHolder.getAppContext().getContext().registerReceiver(screenOffReceiver, intentFilter);

    }

    /**
     * 注销熄屏广播接收器
     */
    private void unregisterScreenOffReceiver() {
        // Does nothing when no receiver is held, so setLabel and setNumber can call it repeatedly.
        if (screenOffReceiver != null) {
            AppContextHolder.getAppContext().getContext().unregisterReceiver(screenOffReceiver);
            screenOffReceiver = null;
        }
    }
}
