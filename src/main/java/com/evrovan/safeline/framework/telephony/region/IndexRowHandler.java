/*
 * Puts each parsed index row into the loader's index map. The first value is the key and the next
 * two form a Pair; a repeated key keeps the last row.
 */
package com.evrovan.safeline.framework.telephony.region;

import android.util.Pair;

import com.evrovan.safeline.base.util.io.LineListener;

class IndexRowHandler implements LineListener {

	IndexRowHandler(RegionLoader loader) {
		owner = loader;
	}

	@Override
	public void onLineParsed(String values[]) {
		owner.index.put(values[0], new Pair(values[1], values[2]));
	}

	final RegionLoader owner;
}
