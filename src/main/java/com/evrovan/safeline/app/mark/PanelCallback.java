/*
 * ActionCallback that shows the activity's content on a positive action and does nothing on a
 * negative one.
 */
package com.evrovan.safeline.app.mark;

import com.evrovan.safeline.app.widget.ActionCallback;

class PanelCallback implements ActionCallback {
	
	final MiniMarkActivity activity;
	
	PanelCallback(MiniMarkActivity activity){this.activity = activity; }

	@Override
	public void onNegative() { }

	@Override
	public void onPositive() {
		activity.showContent();
	}
}
