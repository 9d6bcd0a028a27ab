package com.evrovan.safeline.framework.sync;

/**
 * Implemented by SyncManager, which queues each call as a SyncRequest.
 */
public interface SyncListener {
	/**
	 * Sync all keys, optionally resetting them first.
	 */
	void syncAll(boolean reset);

	/**
	 * Sync a certain key only.
	 */
	void syncKey(String key);
}
