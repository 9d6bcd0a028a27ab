/*
 * Carries the keys to sync and whether SyncTask should reset them first; force defaults to false.
 */
package com.evrovan.safeline.framework.sync;

import java.util.List;

class SyncRequest {
	public boolean force = false;
	public List keys;

	public SyncRequest(boolean force, List keys) {
		this.force = force;
		this.keys = keys;
	}

	public SyncRequest(List keys) {
		this(false, keys);
	}
}
