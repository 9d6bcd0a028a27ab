package com.evrovan.safeline.app.appupdate;

/*
 * The callback for update result.
 */
interface UpdateCallback {
	/**
	 * Delivers the parsed update info together with the update type checked.
	 */
	void onUpdateResult(UpdateInfo info, UpdateType updateType);
}
