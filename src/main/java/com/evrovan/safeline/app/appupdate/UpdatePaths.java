/*
 * Holds the temporary APK path, built once at class load from the app storage path, so the app
 * context must exist before first use.
 */
package com.evrovan.safeline.app.appupdate;

import com.evrovan.safeline.base.app.AppContextHolder;

public class UpdatePaths {
	
	static String apkPath = AppContextHolder.getAppContext().getStoragePath()+"/tmp.apk";
	
	
}
