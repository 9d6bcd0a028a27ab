/*
 * Watches the new-tag text field of MiniMarkActivity and updates its commit button after every
 * edit.
 */
package com.evrovan.safeline.app.mark;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Enables the commit button of the new-tag input only while a tag is typed.
 */
class NumberCallback implements TextWatcher {

	final MiniMarkActivity activity;

	NumberCallback(MiniMarkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The commit button may not exist yet, and then the edit leaves no mark.
		if (activity.commitButton != null) {
			// Trimming first means a tag of only spaces keeps the button disabled.
			activity.commitButton.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
		}
	}
}
