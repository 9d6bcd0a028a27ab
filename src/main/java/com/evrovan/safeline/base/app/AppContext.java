/*
 * Abstracts the host application: it exposes the Android Context, looks up services by class, and
 * supplies app info and the process name. It also derives storage paths from the Context's files
 * and cache directories.
 */
package com.evrovan.safeline.base.app;

import android.content.Context;

public interface AppContext {

	public Context getContext();

	public Object getSystemService(Class clz);

	public AppInfo getAppInfo();
	
	public String getProcessName();

	/**
	 * The same lookup as getSystemService, typed by the key.
	 */
	@SuppressWarnings("unchecked")
	public default <T> T getService(Class<T> clz) {
		// The cast is unchecked, so if the returned object is not a T, the failure appears at the
		// caller's assignment and not here.
		return (T) getSystemService(clz);
	}

	/**
	 * The app's private files directory, where downloaded data is kept.
	 */
	public default String getStoragePath() {
		return getContext().getFilesDir().getPath();
	}

	public default String getCacheDir() {
		return getContext().getCacheDir().getPath();
	}
}
