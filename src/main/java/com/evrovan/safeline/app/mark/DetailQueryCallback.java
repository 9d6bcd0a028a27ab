/*
 * Adapts a MarkCallback to MiniMarkActivity by forwarding both outcomes to its static dispatch
 * methods, together with the number string and request code captured at construction.
 */
package com.evrovan.safeline.app.mark;

import com.evrovan.safeline.framework.mark.MarkCallback;
import com.evrovan.safeline.framework.mark.MarkResult;
import com.evrovan.safeline.framework.telephony.PhoneNumber;

class DetailQueryCallback implements MarkCallback {
	
	
	final MiniMarkActivity activity;
	
	final String number;
	
	final  int requestCode;
	
	DetailQueryCallback(MiniMarkActivity activity, String number, int requestCode){
		this.activity = activity;
		this.number = number;
		this.requestCode = requestCode;
	}
	

	@Override
	public void onSuccess(PhoneNumber number, MarkResult result) {
		// The parameter named number shadows the field, so this.number is the string given to the
		// constructor, passed next to the PhoneNumber the callback reports.
		MiniMarkActivity.dispatchMarkSuccess(activity, number, result, this.number, requestCode);
		
	}

	@Override
	public void onResult(PhoneNumber phoneNumber, int resultCode) {
		MiniMarkActivity.dispatchMarkSaved(activity, phoneNumber, resultCode, number, requestCode);
		
	}
}
