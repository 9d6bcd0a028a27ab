/*
 * MarkCallback for cancelling a tag: a success hands the MarkResult to dispatchCancelTagResult and
 * any result code goes to dispatchCancelTagError. The reported PhoneNumber is dropped in both
 * paths, so the activity gets no number from here.
 */
package com.evrovan.safeline.app.mark;

import com.evrovan.safeline.framework.mark.MarkCallback;
import com.evrovan.safeline.framework.mark.MarkResult;
import com.evrovan.safeline.framework.telephony.PhoneNumber;

class DetailQueryCallbackB implements MarkCallback {
	
	private final MiniMarkActivity activity;

	DetailQueryCallbackB(MiniMarkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(PhoneNumber number, MarkResult result) {
		MiniMarkActivity.dispatchCancelTagResult(activity, result);
	}

	@Override
	public void onResult(PhoneNumber number, int resultCode) {
		MiniMarkActivity.dispatchCancelTagError(activity, resultCode);
	}
}
