/*
 * Process-wide singleton that stores and uploads crash reports. reportCrash queues a
 * CrashLogWriter on the TaskScheduler, and that writer calls writeCrashLog to save one JSON record
 * in a private file. sendPendingReports runs CrashLogSender through a SingleRunner. The sender
 * reads the file back with readCrashLog, reports it, and deletes it on success. Only the latest
 * crash is kept, because each write first deletes the previous file.
 */
package com.evrovan.safeline.app.bugreport;

import android.content.Context;
import android.text.TextUtils;

import com.evrovan.safeline.base.app.AppContextHolder;
import com.evrovan.safeline.base.app.AppInfo;
import com.evrovan.safeline.base.task.TaskScheduler;
import com.evrovan.safeline.base.util.FileUtil;
import com.evrovan.safeline.base.util.file.DiskCache;
import com.evrovan.safeline.framework.task.SingleRunner;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CrashReporter {
	private final static CrashReporter instance = new CrashReporter();

	public static CrashReporter getInstance() {
		return instance;
	}

	/**
	 * Wraps the sender so uploads run asynchronously through SingleRunner.executeAsync.
	 */
	private SingleRunner sendQueue;

	private CrashReporter() {
		sendQueue = new SingleRunner(new CrashLogSender(this));
	}

	public void sendPendingReports() {
		sendQueue.executeAsync();
	}

	public void reportCrash(String stackTrace, String processName) {
		// A null or empty trace is dropped and no file is touched.
		if (!TextUtils.isEmpty(stackTrace)) {
			(AppContextHolder.getAppContext()
					.getService(TaskScheduler.class)).submit(new CrashLogWriter(
					this, stackTrace, processName));
		}
	}

	final void writeCrashLog(String crashInfo, String processName) {
		synchronized (this) {
			Context context = AppContextHolder.getAppContext().getContext();

			// Deleting first means one stored report at a time; if the write below fails, no
			// report is left on disk.
			context.deleteFile("sledog_crash_log_new.txt");

			FileOutputStream out = null;

			try {
				Map<String, String> map = new HashMap<>();
				AppInfo appInfo = AppContextHolder.getAppContext().getAppInfo();

				// Keys are sent as named. "rom" carries getAppKey() and "channel" carries
				// getDeviceId().
				map.put("hid", appInfo.getPackageName());
				map.put("appver", appInfo.getVersionName());
				map.put("rom", appInfo.getAppKey());
				map.put("channel", appInfo.getDeviceId());
				// Milliseconds since the epoch, stored as a string so every map value is a String.
				map.put("time", "" + System.currentTimeMillis());
				map.put("process", processName);
				map.put("crash", crashInfo);

				JSONObject object = new JSONObject(map);
				String text = object.toString();

				// Mode 0 is Context.MODE_PRIVATE, which creates or truncates the file in
				// app-private storage.
				out = context.openFileOutput("sledog_crash_log_new.txt", 0);

				out.write(text.getBytes("utf-8"));

				// Any failure while building or writing the JSON is swallowed, and the stream is
				// still closed in finally.
				return;
			} catch (Exception e) {

			} finally {
				FileUtil.closeQuietly(out);
			}

		}
	}

	/**
	 * Returns the file's text, or null when the file does not exist.
	 */
	String readCrashLog(Context context, String fileName) {
		FileInputStream in = null;
		String text = null;
		try {
			in = context.openFileInput(fileName);
			text = DiskCache.readText(in);

		} catch (FileNotFoundException e) {

		}

		return text;
	}
}
