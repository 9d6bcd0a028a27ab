/*
 * Catches exceptions no other handler dealt with and renders the full stack trace to a string. In
 * a process created with remote false, it opens BugReportActivity in a new task with the trace and
 * exits the process. When remote is true, it queues the trace for CrashReporter directly and shows
 * no screen.
 */
package com.evrovan.safeline.app.bugreport;

import android.content.Context;
import android.content.Intent;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private final Context context;
	private final String processName;

	/**
	 * Picks the path taken in uncaughtException and adds a "[:remote]" prefix to the trace.
	 */
	private final boolean remote;

	public CrashHandler(Context context, boolean remote, String processName) {
		this.context = context;
		this.remote = remote;
		this.processName = processName;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		throwable.printStackTrace(pw);
		String preText = remote ? "[:remote]" : "";

		// This only joins prefix and trace, for example
		// "[:remote]java.lang.NullPointerException..." when remote is true.
		String stackTrace = String.format("%s%s", new Object[] { preText,
				sw.toString() });

		if (!remote) {
			Intent intent = new Intent(context, BugReportActivity.class);
			// FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a context that may not be
			// an activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("stacktrace", stackTrace);
			intent.putExtra("processname", processName);
			context.startActivity(intent);
			// Ends the crashed process right after asking the system to start the report screen;
			// BugReportActivity then writes the log itself.
			System.exit(0);
		} else {
			CrashReporter.getInstance().reportCrash(stackTrace, processName);
		}
	}
}
