/*
 * Singleton NetworkMonitor that forwards every record and commit call unchanged to the
 * NetworkMonitor service. The service is fetched from the app context once, when the instance is
 * built as the class loads.
 */
package com.evrovan.safeline.app.util;

import com.evrovan.safeline.base.app.AppContextHolder;
import com.evrovan.safeline.framework.monitor.NetworkMonitor;

public final class LogProxy implements NetworkMonitor {

	/**
	 * Created when the class is first used, so AppContextHolder must be set up before any caller
	 * touches LogProxy.
	 */
	private static LogProxy instance = new LogProxy();

	private NetworkMonitor delegate;

	private LogProxy() {
		delegate = AppContextHolder.getAppContext().getService(
				NetworkMonitor.class);
	}

	public static NetworkMonitor getInstance() {
		return instance;
	}

	@Override
	public void record(String key) {
		delegate.record(key);
	}

	@Override
	public void record(String key, int value) {
		delegate.record(key, value);
	}

	@Override
	public void record(String key, String value, boolean flag) {
		delegate.record(key, value, flag);
	}

	@Override
	public void commit() {
		delegate.commit();
	}

}
