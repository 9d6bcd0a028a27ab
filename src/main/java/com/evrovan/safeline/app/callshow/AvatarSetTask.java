/*
 * Applies a loaded avatar bitmap to the caller window's view as a BitmapDrawable when the task
 * runs.
 */
package com.evrovan.safeline.app.callshow;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

class AvatarSetTask implements Runnable {
	final AvatarLoadCallback parent;
	final Bitmap avatar;

	AvatarSetTask(AvatarLoadCallback parent, Bitmap avatar) {
		this.parent = parent;
		this.avatar = avatar;
	}

	@Override
	public void run() {
		try {
			// The view may have been dismissed and nulled since posting, so the bitmap is dropped.
			if (parent.owner.view == null || avatar == null)
				return;

			parent.owner.view.setAvatar(new BitmapDrawable(avatar));
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
}
