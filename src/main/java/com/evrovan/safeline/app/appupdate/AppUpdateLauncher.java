/*
 * Runs the update manager's check, printing any exception rather than throwing it.
 */
package com.evrovan.safeline.app.appupdate;

public final class AppUpdateLauncher {

	public void startUpdate() {
		try {
			AppUpdateManager.getInstance().checkAppUpdated();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
