/*
 * Uploads the saved crash log, run by CrashReporter's SingleRunner. It reads the JSON text from
 * the private file, sends it through the Reporter service with code 11, and deletes the file only
 * after a successful send. A missing or empty file returns false without sending anything.
 */
package com.evrovan.safeline.app.bugreport;

import android.content.Context;
import android.text.TextUtils;

import com.evrovan.safeline.base.app.AppContextHolder;
import com.evrovan.safeline.base.util.file.DiskCache;
import com.evrovan.safeline.framework.cache.Reporter;

import java.util.concurrent.Callable;

class CrashLogSender implements Callable<Boolean> {
	final CrashReporter reporter;

	CrashLogSender(CrashReporter reporter) {
		this.reporter = reporter;
	}

	@Override
	public Boolean call() {
		return sendPendingLog();
	}

	public Boolean sendPendingLog() {
		Context context = AppContextHolder.getAppContext().getContext();
		String json = null;
		// The existence check and read share one block so they see the same file state; the
		// network send runs outside the lock.
		synchronized (this) {
			if (!DiskCache.exists(context, "sledog_crash_log_new.txt")) {
				return false;
			}

			json = reporter.readCrashLog(context, "sledog_crash_log_new.txt");

			if (TextUtils.isEmpty(json)) {
				return false;
			}
		}

		Reporter report = AppContextHolder.getAppContext()
				.getService(Reporter.class);
		// The send may fail; the file is then kept so a later sendPendingReports call can retry
		// it.
		boolean sent = report.report(11, json);

		if (sent) {
			synchronized (this) {
				context.deleteFile("sledog_crash_log_new.txt");
			}
		}

		return Boolean.valueOf(sent);
	}
}
