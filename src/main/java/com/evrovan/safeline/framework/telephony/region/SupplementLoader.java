/*
 * Fills the owner's supplements map from the sup asset, two values per row, using the owner's
 * parser and a SupplementRowHandler.
 */
package com.evrovan.safeline.framework.telephony.region;

import com.evrovan.safeline.base.util.io.DataFileReader;
import com.evrovan.safeline.framework.task.Lifecycle;

import java.util.HashMap;

class SupplementLoader implements Lifecycle {

	@Override
	public void start() {
		// Creates a fresh map on each start, so rows from an earlier run are discarded.
		owner.supplements = new HashMap();
		DataFileReader reader = new DataFileReader(2);
		reader.read(owner.openDataStream("sup"), owner.parser,
				new SupplementRowHandler(this));
	}

	@Override
	public void stop() {

	}

	final RegionLoader owner;

	SupplementLoader(RegionLoader region) {
		owner = region;
	}
}
