/*
 * Click listener that submits a new tag by calling commitNewTag on the MiniMarkActivity it holds.
 */
package com.evrovan.safeline.app.mark;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
	
	final MiniMarkActivity activity;
	
	SubmitClickListener(MiniMarkActivity activity){this.activity = activity; }

	@Override
	public void onClick(View v) {
		activity.commitNewTag();
	}
}
