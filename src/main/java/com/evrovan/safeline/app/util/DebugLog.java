/*
 * Writes to logcat under the "debug_log" tag only while DebugSwitches reports logging enabled.
 */
package com.evrovan.safeline.app.util;

import android.util.Log;

import com.evrovan.safeline.app.startup.DebugSwitches;

public class DebugLog {
	public static void log(String msg) {
		if (DebugSwitches.isLogEnabled()) {
			Log.d("debug_log", msg);
		}
	}
}
