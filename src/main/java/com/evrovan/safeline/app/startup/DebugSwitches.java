/*
 * Reads three boolean debug switches from SettingManager by fixed keys, and each one is false when
 * its key has never been set.
 */
package com.evrovan.safeline.app.startup;

import com.evrovan.safeline.app.util.SettingManager;

public class DebugSwitches {
	public static boolean isNetDebugEnabled() {
		return readSwitch("key_switch_net_debug");
	}

	public static boolean isCallOutEnabled() {
		return readSwitch("key_switch_call_out");
	}

	public static boolean isLogEnabled() {
		return readSwitch("key_switch_log");
	}

	private static boolean readSwitch(String key) {
		return SettingManager.getInstance().getBoolean(key, false);
	}
}
