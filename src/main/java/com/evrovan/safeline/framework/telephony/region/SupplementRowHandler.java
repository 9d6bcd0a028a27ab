package com.evrovan.safeline.framework.telephony.region;

import com.evrovan.safeline.base.util.table.RowHandler;

class SupplementRowHandler implements RowHandler {

	SupplementRowHandler(SupplementLoader supplementloader) {
		step = supplementloader;
	}

	@Override
	public void onRow(String values[]) {
		// Needs the map created by SupplementLoader.start(); a duplicate key keeps the last row.
		step.owner.supplements.put(values[0], values[1]);
	}

	final SupplementLoader step;
}
