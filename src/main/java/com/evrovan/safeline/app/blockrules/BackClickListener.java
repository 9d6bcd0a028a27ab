/*
 * Closes the block-rules screen by finishing the activity it was created with whenever the back
 * view is clicked.
 */
package com.evrovan.safeline.app.blockrules;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final BlockRulesActivity activity;

	BackClickListener(BlockRulesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
