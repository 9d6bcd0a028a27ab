/*
 * Click listener that starts the marking flow by calling startMarking on the MiniMarkActivity it
 * was built with; the clicked view is ignored.
 */
package com.evrovan.safeline.app.mark;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
	
	final MiniMarkActivity activity;
	
	ConfirmClickListener(MiniMarkActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startMarking();
		
	}
}
