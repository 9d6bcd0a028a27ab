/*
 * Title-text taps write 1 into the next tap slot. When the sixth slot fills, the whole sequence is
 * compared with secretSequence, and SwitchActivity starts only on an exact match. Further taps
 * then do nothing until onResume resets the index.
 */
package com.evrovan.safeline.app.setting;

import android.content.Intent;
import android.view.View;

class SwitchUnlockListener implements View.OnClickListener {
	final AboutActivity activity;

	SwitchUnlockListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.tapIndex < activity.secretSequence.length) {
			activity.tapSequence[activity.tapIndex++] = 1;
			if (activity.tapIndex == activity.secretSequence.length) {
				boolean match = true;
				for (int i = 0; i < activity.secretSequence.length; i++) {
					if (activity.tapSequence[i] != activity.secretSequence[i]) {
						match = false;
						break;
					}
				}
				if (match) {
					activity.startActivity(new Intent(activity, SwitchActivity.class));
				}
			}
		}
	}
}
