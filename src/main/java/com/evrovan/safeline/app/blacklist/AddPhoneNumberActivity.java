/*
 * Screen for typing one phone number or prefix and returning it to the caller. The caller's intent
 * may supply an icon resource and a hint; on submit, a non-empty entry is sent back under
 * EXTRA_PHONE_NUMBER with RESULT_OK, while the back icon finishes without a result.
 */
package com.evrovan.safeline.app.blacklist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.evrovan.safeline.R;

public class AddPhoneNumberActivity extends Activity{
	
	/**
	 * The class name doubles as the result extra key, which the calling activity reads back.
	 */
	public static final String EXTRA_PHONE_NUMBER = AddPhoneNumberActivity.class.getName();

	EditText phoneEditText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		this.setContentView(R.layout.sfl_add_phone_number_layout);
		applyIconFromIntent();
		setupClickListeners();

		initViews();
	}

	private void applyIconFromIntent() {
		Intent intent = this.getIntent();
		// 0 is the default when no icon extra is sent, and leaves the layout's own icon.
		int iconRes = intent.getIntExtra("AddPhoneNumberActivity.icon", 0);
		if (iconRes != 0) {
			this.findViewById(R.id.sfl_phone_icon).setBackgroundResource(iconRes);
		}
	}

	private void setupClickListeners() {
		this.findViewById(R.id.sfl_navigation_back_icon).setOnClickListener(new CloseClickListener(this));
		this.findViewById(R.id.sfl_tv_finish).setOnClickListener(new SubmitClickListener(this));
	}

	protected void submitPhoneNumber() {
		String phoneNumberText = this.phoneEditText.getText().toString();
		// Only a zero-length entry is rejected; spaces alone pass, since the text is not trimmed.
		if (TextUtils.isEmpty(phoneNumberText)) {
			Toast.makeText(this, this.getResources().getString(R.string.sfl_input_phone_empty), Toast.LENGTH_SHORT)
					.show();
		} else {
			hideKeyboard();
			Intent result = new Intent();
			result.putExtra(EXTRA_PHONE_NUMBER, phoneNumberText);
			this.setResult(RESULT_OK, result);
			this.finish();
		}
	}

	private void hideKeyboard() {
		InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (manager.isActive()) {
            manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
	}

	private void initViews() {
		this.phoneEditText = (EditText) findViewById(R.id.sfl_edit_phone_number);
		View deleteButton = findViewById(R.id.sfl_delete_icon);
		deleteButton.setOnClickListener(new ClearInputClickListener(this));

		// Focus is taken now, while the runnable given the IME manager runs 100 ms later.
		this.phoneEditText.requestFocus();
        final InputMethodManager imeManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imeManager != null && phoneEditText != null) {
            phoneEditText.postDelayed(new ShowSoftInputRunnable(this, imeManager), 100);
        }

		this.phoneEditText.addTextChangedListener(new ClearButtonTextWatcher(this, deleteButton));
		// A missing extra yields null, which leaves the field with no hint.
		final String editHint = this.getIntent().getStringExtra("AddPhoneNumberActivity.edithint");
		this.phoneEditText.setHint(editHint);

	}

	
}
