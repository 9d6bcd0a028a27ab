/*
 * Finds the name of the running process by matching its pid against the ActivityManager's
 * running-process list. It returns an empty string when no entry matches.
 */
package com.evrovan.safeline.app.util;

import android.app.ActivityManager;
import android.content.Context;

public final class ProcessUtils {
	public static String getCurrentProcessName(Context context) {
		int pid = android.os.Process.myPid();

		String processName = null;

		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);

		for (ActivityManager.RunningAppProcessInfo info : am
				.getRunningAppProcesses()) {
			// The loop does not stop at a match, so the last matching entry wins.
			if (info.pid == pid) {
				processName = info.processName;
			}
		}

		return processName != null ? processName : "";
	}
}
