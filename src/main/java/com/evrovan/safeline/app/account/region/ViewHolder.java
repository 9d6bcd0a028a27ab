/*
 * Caches the two row TextViews that RegionAdapter fills, so recycled rows skip lookups.
 */
package com.evrovan.safeline.app.account.region;

import android.widget.TextView;

public class ViewHolder {
	TextView regionText;
	TextView codeText;
	final RegionAdapter adapter;

	public ViewHolder(RegionAdapter adapter) {
		this.adapter = adapter;
	}
}
