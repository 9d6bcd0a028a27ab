/*
 * Click listener that forwards any click to the owning MiniMarkActivity's cancelTag, ignoring
 * which view was clicked.
 */
package com.evrovan.safeline.app.mark;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	
	final MiniMarkActivity activity;
	
	CancelClickListener(MiniMarkActivity activity){this.activity = activity; }

	@Override
	public void onClick(View v) {
		activity.cancelTag();
	}
}
