/*
 * Stores each parsed supplement row in the owning RegionLoader's supplements map, with the first
 * value as key and the second as value. A repeated key keeps the last row.
 */
package com.evrovan.safeline.framework.telephony.region;

import com.evrovan.safeline.base.util.io.LineListener;

class SupplementRowHandler implements LineListener {

	SupplementRowHandler(SupplementLoader loader) {
		this.loader = loader;
	}

	@Override
	public void onLineParsed(String values[]) {
		loader.owner.supplements.put(values[0], values[1]);
	}

	final SupplementLoader loader;
}
