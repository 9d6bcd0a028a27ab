/*
 * Receives an avatar lookup result and passes a non-null bitmap for the expected number to
 * AvatarSetTask, posted on the window's current view.
 */
package com.evrovan.safeline.app.callshow;

import android.graphics.Bitmap;

import com.evrovan.safeline.app.util.ViewUtils;
import com.evrovan.safeline.framework.telephony.number.NumberSource;
import com.evrovan.safeline.framework.telephony.query.AvatarCallback;

class AvatarLoadCallback implements AvatarCallback {
	final CallShowWindow owner;
	final NumberSource number;

	AvatarLoadCallback(CallShowWindow win, NumberSource number) {
		this.owner = win;
		this.number = number;
	}

	@Override
	public void onAvatarLoaded(NumberSource number, Bitmap avatar) {
		// Identity check: a bitmap for any other NumberSource object is ignored.
		if (avatar == null || this.number != number)
			return;

		ViewUtils.postDelayed(owner.view, 0L, new AvatarSetTask(this, avatar));
	}
}
