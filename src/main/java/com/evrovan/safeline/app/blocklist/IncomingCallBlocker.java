/*
 * Decides whether to block each incoming call and, when it does, hangs up, stores a record,
 * notifies and clears the system call-log entry. setDisplayName makes the decision. A non-empty
 * number is blocked if the ListStore flags it under the current rule set or a preset label exists
 * for it. An empty number is blocked only when the hidden-number setting is on. The blocked flag
 * set there suppresses the missed-call notice in setNumber, and onStop clears it and returns the
 * handler to idle.
 */
package com.evrovan.safeline.app.blocklist;

import android.text.TextUtils;

import com.evrovan.safeline.R;
import com.evrovan.safeline.app.util.LogProxy;
import com.evrovan.safeline.app.util.SettingManager;
import com.evrovan.safeline.app.util.StringResolver;
import com.evrovan.safeline.app.util.TaskExecutor;
import com.evrovan.safeline.app.util.TelephonyHelper;
import com.evrovan.safeline.app.notify.NotificationHelper;
import com.evrovan.safeline.app.phone.CallCounter;
import com.evrovan.safeline.app.phone.CallPolicyHandler;
import com.evrovan.safeline.app.setting.SettingPrefs;
import com.evrovan.safeline.base.app.AppContextHolder;
import com.evrovan.safeline.framework.block.ListStore;
import com.evrovan.safeline.framework.blockcall.StoreProvider;
import com.evrovan.safeline.framework.blockcall.preset.PresetLookup;
import com.evrovan.safeline.framework.telephony.CallState;
import com.evrovan.safeline.framework.telephony.PhoneNumber;
import com.evrovan.safeline.framework.telephony.call.CallController;

/**
 * 来电处理
 */
public class IncomingCallBlocker extends CallPolicyHandler {

    private CallController callController;
    private boolean blocked = false;

    @Override
    protected void onStart() {
        // Passes an 8000 ms timeout to the base handler when it starts.
        setTimeoutMs(8000);
    }

    public IncomingCallBlocker(CallController controller) {
        this.callController = controller;
    }

    private void applyRecordPolicy(String number) {
        // Type 1 notifies on every blocked call, type 2 notifies only for numbers the ListStore
        // does not contain, and any other value sends no notification.
        int i = SettingPrefs.getSystemNotificationType();
        if (i == 1) {
            reportBlockedCall(number);
            return;
        }

        if (i == 2) {
            if (!isWhitelisted(number)) {
                reportBlockedCall(number);
                return;
            }

        }
    }

    private boolean isWhitelisted(String phone) {

        return AppContextHolder.getAppContext().getService(ListStore.class).contains(phone);
    }

    private void showBlockedNotice() {
        new NotificationHelper().notifyHiddenNumber();
    }

    private void reportBlockedCall(final String number) {

        // When the lookup gives an empty name, the notice shows the raw number instead.
        String name = TelephonyHelper.queryNumber(number);
        if (!TextUtils.isEmpty(name)) {
            new NotificationHelper().notifyBlockedCall(name);
        } else {
            new NotificationHelper().notifyBlockedCall(number);
        }
    }

    @Override
    public void setDisplayName(String displayName) {

        // An empty displayName is treated as a hidden number and goes to the else branch, which
        // blocks only when be_block_null_phone_new_key is true (default false).
        if (!TextUtils.isEmpty(displayName)) {
            PhoneNumber number = new PhoneNumber(displayName);

            final String name = AppContextHolder.getAppContext().getService(PresetLookup.class).lookupLabel(number);
            final boolean filter = AppContextHolder.getAppContext().getService(ListStore.class).isBlockedCall(number, 1, SettingPrefs.getBlockRulesId());
            // Either condition alone blocks the call; for example, no rule match but a non-empty
            // preset label still blocks it.
            if (filter || !TextUtils.isEmpty(name)) {

                blocked = true;

                // Order of steps: mark busy, hang up, store the record with the label, notify per
                // policy, then watch the call log so the entry can be deleted.
                setBusy();
                endTelephonyCall();

                // The preset label is stored as the block field, with a zero duration, a type
                // derived from the rule mode and an isAuto value of 1.
                saveCallRecord(displayName, name, 0L, getBlockType(),
                        1);

                applyRecordPolicy(displayName);

                // 拦截的电话需要在日志里清除
                new CallLogCleaner(this, context, displayName)
                        .registerObserver();
                LogProxy.getInstance().record("blCallRej_C");
                if (!filter && !TextUtils.isEmpty(name)) {
                    //拦截到自动加黑号码
                }
            }
        } else {
            // 是否拦截隐藏号码
            if (SettingManager.getInstance().getBoolean(
                    "be_block_null_phone_new_key",
                    false)) {
                blocked = true;

                setBusy();
                endTelephonyCall();
                // Unlike the listed-number path, this path schedules a return to idle after 200
                // ms.
                TaskExecutor.getInstance().postDelayed(new CallBlockerResetTask(this), 200L);

                // The empty number makes the cleaner delete the newest call-log entry whatever its
                // number.
                new CallLogCleaner(this, context, "").registerObserver();
                // The record uses the hidden-number string as its number, an empty block label,
                // the type conceal_number and an isAuto value of 0.
                saveCallRecord(
                        StringResolver
                                .getString(R.string.sfl_callblocker_hidden_number), "",
                        0L, "conceal_number", 0);
                showBlockedNotice();
            }
        }
    }

    /**
     * 按拦截模式返回记录类型
     */
    private String getBlockType() {
        // Mode 0 gives "backlist", 1 gives "unknow_number" and any other value gives "non_white";
        // these strings are stored as they are.
        int mode = SettingPrefs.getBlockRulesId();
        return mode == 0 ? "backlist" : mode == 1 ? "unknow_number" : "non_white";
    }

    @Override
    public void setNumber(String number) {
        if (!TextUtils.isEmpty(number)) {
            // The missed-call notice needs all three: not off hook, not blocked by this handler,
            // and a call state other than 1.
            if (!CallState.getInstance().isHookedOff() && !blocked && CallState.getInstance().getCallState() != 1) {
                String name = TelephonyHelper.queryNumber(number);
                new NotificationHelper().notifyMissedCall(name, number);
            }
        }
        // The base handler always receives the number, whether or not the call was blocked.
        super.setNumber(number);
    }

    @Override
    protected void onStop() {
        super.onStop();
        setIdle();
        // Cleared after setIdle so that the blocked state does not carry past this stop.
        blocked = false;

    }

    private static int ringThreshold = 5000;

    private void endTelephonyCall() {
        // 结束通话
        if (callController != null) {
            try {
                callController.hangUpSilently();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private void saveCallRecord(String number, String block, long durationMs,
                                String type, int isAuto) {
        long time = System.currentTimeMillis();
        StoreProvider store = AppContextHolder.getAppContext().getService(
                StoreProvider.class);
        boolean inserted = store.getStore().insertCall(number, block, time,
                0L, type, isAuto);

        // Counters change only when the insert succeeds; "shortring" raises the short-call count
        // and every other type raises the black-call count.
        if (inserted) {
            if (type.equals("shortring")) {
                CallCounter.getInstance().incrementShortCallCount();
            } else {
                CallCounter.getInstance().incrementBlackCallCount();
            }
        }
    }

}
