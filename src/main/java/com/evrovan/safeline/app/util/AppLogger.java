/*
 * Writes debug-level logcat messages only when the app is built debuggable, with either a fixed
 * tag or a caller-given tag.
 */
package com.evrovan.safeline.app.util;

import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.evrovan.safeline.base.app.AppContextHolder;

public final class AppLogger {
	// 非调试环境下，不产生日志输出
	private final static boolean debuggable = (AppContextHolder.getAppContext()
			.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) > 0;

	public static void logDebug(String msg) {
		if (debuggable) {
			Log.d("SledogApplication", msg);
		}
	}

	public static void logDebugWithTag(String tag, String msg) {
		if (debuggable) {
			Log.d(tag, msg);
		}
	}
}
