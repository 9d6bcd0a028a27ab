/*
 * Managed task tied to one UpdateItem, which it hands to a VersionStore created with this object
 * as both owner and lock. getUpdatedRecord loads the stored update for that item, and commitUpdate
 * removes it.
 */
package com.evrovan.safeline.framework.task;

import com.evrovan.safeline.framework.task.version.UpdateItem;

public abstract class VersionedTask extends ManagedTask implements Versioned {

	private UpdateItem record;
	private VersionStore versionStore;

	protected UpdateItem getRecord() {
		return record;
	}

	protected UpdateItem getUpdatedRecord() {
		return versionStore.load(record);
	}

	protected void commitUpdate() {
		versionStore.markUpdated(record);
	}

	public VersionedTask(UpdateItem record) {
		this.record = record;
		this.versionStore = new VersionStore(this, this);
	}
}
