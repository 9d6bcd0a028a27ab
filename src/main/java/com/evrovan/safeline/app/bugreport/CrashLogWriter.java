/*
 * Runnable that does a crash-log write on the TaskScheduler thread by calling
 * CrashReporter.writeCrashLog with the trace and process name.
 */
package com.evrovan.safeline.app.bugreport;

class CrashLogWriter implements Runnable {
	final CrashReporter reporter;
	final String crashInfo;
	final String processName;

	CrashLogWriter(CrashReporter reporter, String crashInfo, String processName) {
		this.reporter = reporter;
		this.crashInfo = crashInfo;
		this.processName = processName;
	}

	@Override
	public void run() {
		reporter.writeCrashLog(crashInfo, processName);
	}
}
