/*
 * Describes the running app and device: subclasses supply the raw strings, and the version code is
 * derived from the version name.
 */
package com.evrovan.safeline.base.app;

public abstract class AppInfo {
	// 版本名，最后一个'.'之后的部分作为版本号
	public abstract String getVersionName();

	public final int getVersionCode() {
		String version = getVersionName();
		int versionCode = 0;
		// Takes the digits after the last dot, so "2.4.17" gives 17. A name with no dot, or with a
		// non-numeric tail such as "2.4.beta", yields 0.
		int pivot = version.lastIndexOf('.');
		if (pivot >= 0) {
			try {
				versionCode = Integer.parseInt(version.substring(pivot + 1));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return versionCode;
	}

	public abstract String getDeviceId();

	public abstract String getOsVersion();

	public abstract String getModel();

	public abstract String getAppKey();

	public abstract String getChannel();

	public abstract String getMetaData(String name);

	public abstract String getPackageName();
	public abstract String getConfigContent();
}
