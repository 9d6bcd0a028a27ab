/*
 * Static accessors for the call and block settings. All but one go through the SettingManager
 * singleton; each getter supplies the default that applies when its key was never written. The
 * stranger-mark read goes through MarkSettings while the write goes through SettingManager, so a
 * write is seen only where the two share the stored value.
 */
package com.evrovan.safeline.app.setting;

import com.evrovan.safeline.app.mark.MarkSettings;
import com.evrovan.safeline.app.util.SettingManager;

/**
 * 设置项：陌生来电标记、来电识别弹窗、拦截规则、隐藏号码拦截和拦截通知方式。
 * Block rules: 0 black list only, 1 unknown numbers, 2 all but the white list. Notification: 1 every
 * blocked call, 2 all but black-list matches, 3 hidden numbers only.
 */
public class SettingPrefs {

    /**
     * Stored key strings; renaming one leaves the value already saved under the old name unread,
     * and the user sees the default again.
     */
    private static final String KEY_MARK_STRANGER = "mark_stranger_switch";
    private static final String KEY_POPUP_IDENTITY_DIALOG = "setting_key_popup_identity_dialog";
    private static final String KEY_BLOCK_RULES_ID = "setting_key_block_rules_id";
    private static final String KEY_BLOCK_NULL_PHONE = "be_block_null_phone_new_key";
    private static final String KEY_SYSTEM_NOTIFICATION_TYPE = "setting_key_system_notification_type";

    public static boolean isMarkStranger() {
        return MarkSettings.getInstance().isStrangerSwitchOn();
    }

    public static void setMarkStranger(boolean mark) {
        SettingManager.getInstance().putBoolean(KEY_MARK_STRANGER, mark);
    }

    public static boolean isPopupIdentityDialog() {
        // Defaults to true, so the popup shows until the user turns it off.
        return SettingManager.getInstance().getBoolean(KEY_POPUP_IDENTITY_DIALOG, true);
    }

    public static void setPopupIdentityDialog(boolean popup) {
        SettingManager.getInstance().putBoolean(KEY_POPUP_IDENTITY_DIALOG, popup);
    }

    public static int getBlockRulesId() {
        // Defaults to 0, the black-list-only rule; no range check is made, so any int written is
        // returned as is.
        return SettingManager.getInstance().getInt(KEY_BLOCK_RULES_ID, 0);
    }

    public static void setBlockRulesId(int id) {
        SettingManager.getInstance().putInt(KEY_BLOCK_RULES_ID, id);
    }

    public static boolean isBlockNullPhone() {
        // Defaults to false: hidden numbers are not blocked unless the user enables it.
        return SettingManager.getInstance().getBoolean(KEY_BLOCK_NULL_PHONE, false);
    }

    public static void setBlockNullPhone(boolean block) {
        SettingManager.getInstance().putBoolean(KEY_BLOCK_NULL_PHONE, block);
    }

    public static int getSystemNotificationType() {
        // Defaults to 1, so with no choice made every blocked call is notified.
        return SettingManager.getInstance().getInt(KEY_SYSTEM_NOTIFICATION_TYPE, 1);
    }

    public static void setSystemNotificationType(int type) {
        SettingManager.getInstance().putInt(KEY_SYSTEM_NOTIFICATION_TYPE, type);
    }
}
