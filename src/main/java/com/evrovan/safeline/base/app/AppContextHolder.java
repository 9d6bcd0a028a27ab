/*
 * Holds one process-wide AppContext in a static slot; getAppContext returns null until
 * setAppContext has been called.
 */
package com.evrovan.safeline.base.app;

public final class AppContextHolder {
	private static AppContext appContext;

	public static AppContext getAppContext() {
		return appContext;
	}

	public static void setAppContext(AppContext appContext) {
		AppContextHolder.appContext = appContext;
	}
}
