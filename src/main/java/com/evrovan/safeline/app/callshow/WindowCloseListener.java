package com.evrovan.safeline.app.callshow;

import android.view.View;

/**
 * Click listener to close view when close button is clicked
 */
class WindowCloseListener implements View.OnClickListener {
	/**
	 * The parent window object
	 */
	final CallShowWindow owner;

	WindowCloseListener(CallShowWindow win) {
		this.owner = win;
	}

	@Override
	public void onClick(View v) {
		// Goes through dismiss, which also cancels pending auto-dismiss and recognition results.
		owner.dismiss();
	}
}
