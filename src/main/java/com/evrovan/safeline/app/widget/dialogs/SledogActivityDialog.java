/*
 * Base activity for a dialog screen with a title, content text, an ok button, a right button and a
 * tappable backdrop. onCreate wires all three clickable views to onClick. onClick calls the
 * matching hook or starts the fade-out, then finishes the activity in every case. Subclasses
 * override onOkClick and onRightButtonClick and use the protected setters, which need onCreate to
 * have run.
 */
package com.evrovan.safeline.app.widget.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrovan.safeline.R;

public class SledogActivityDialog extends Activity implements
		View.OnClickListener {
	
	private TextView contentView;
	private TextView okButton;
	private TextView errorRightButton;
	private TextView titleView;
	private RelativeLayout backLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature must precede setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.sfl_sledog_activity_dialog_layout);

		okButton = (TextView) findViewById(R.id.sfl_btn_ok);
		errorRightButton = (TextView) findViewById(R.id.sfl_exception_right_btn);
		okButton.setOnClickListener(this);
		errorRightButton.setOnClickListener(this);

		contentView = (TextView) findViewById(R.id.sfl_tv_content);

		backLayout = (RelativeLayout) findViewById(R.id.sfl_pop_dialog_back);
		backLayout.setClickable(true);
		backLayout.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.sfl_tv_title);
	}


	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.sfl_btn_ok) {
			onOkClick();
		} else if (id == R.id.sfl_exception_right_btn) {
			onRightButtonClick();
		} else if (id == R.id.sfl_pop_dialog_back) {
			dismissWithAnimation();
		}
		// Runs after every click, including the backdrop fade-out and any view whose id matches no
		// branch.
		finish();
	}

	protected void setContent(String text) {
		contentView.setText(text);
	}

	protected void setContentTextSize(float textSize) {
		// Scaled pixels follow the user's font-size setting, unlike plain pixels.
		contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP,textSize);
	}

	protected void onRightButtonClick() {}

	protected void onOkClick() {}

	/**
	 * Posts through the content view's queue, so the runnable runs on the UI thread; contentView
	 * must be set first.
	 */
	protected void runDelayed(Runnable r, long timeMilis) {
		contentView.postDelayed(r, timeMilis);
	}

	/**
	 * Built by the field initializer before onCreate, and reused for every fade-out.
	 */
	private Animation.AnimationListener animationListener = new DialogFadeOutListener(this);

	public void dismissWithAnimation() {
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.sfl_fade_out);
		anim.setAnimationListener(animationListener);
		backLayout.startAnimation(anim);
	}
}
