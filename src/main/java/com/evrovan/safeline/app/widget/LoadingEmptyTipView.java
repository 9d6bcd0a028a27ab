/*
 * Switches a screen between a loading spinner, an empty tip and the content view registered with
 * setVgContentView, by toggling child visibilities. Only the attribute-set constructor inflates
 * the layout and finds the child views, and it also reads the title, image and detail from XML
 * attributes. showContent hides this view itself, and showLoadingWithMessage and showEmpty make it
 * visible again. A content view that was never registered is simply left alone.
 */
package com.evrovan.safeline.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrovan.safeline.R;
import com.evrovan.safeline.StyleableAttrs;

/**
 * 空视图
 */
public class LoadingEmptyTipView extends LinearLayout {
	
    private TextView detailView = null;
    private TextView titleView = null;
    private ImageView imgView = null;
    
    private ViewGroup loadingView;
    private ImageView progressView;
    private TextView messageView;
    private LinearLayout emptyView;
    
	public LoadingEmptyTipView(Context context) {
		super(context);
	}

	public LoadingEmptyTipView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		inflater.inflate(R.layout.sfl_loading_or_empty_tip, this);
		
		titleView = (TextView) findViewById(R.id.sfl_empty_title);
		detailView = (TextView) findViewById(R.id.sfl_empty_detail);
		imgView = (ImageView) findViewById(R.id.sfl_empty_img);
		loadingView = (ViewGroup) findViewById(R.id.sfl_empty_loading);
		
		progressView = (ImageView) findViewById(R.id.sfl_load_progress);
		messageView = (TextView) findViewById(R.id.sfl_load_message);
		emptyView = (LinearLayout) findViewById(R.id.sfl_empty_vg);
		
		// The styled attributes are read by index: 0 is the title, 1 the image and 2 the detail,
		// matching the order of the StyleableAttrs array.
		TypedArray a = context.obtainStyledAttributes(attrs,
				StyleableAttrs.sfl_LoadingEmptyTipView);
		
		// Loaded once and reused by each loading call; the linear interpolator keeps the spin at a
		// steady speed.
		rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.sfl_rotate);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		
		CharSequence title = a.getString(0);
		setTitle(title);
		// The title is set from the attributes but starts hidden; a caller must call
		// setTitleVisisble to show it.
		setTitleVisisble(GONE);
		
		CharSequence detail = a.getString(2);
		setDetail(detail);
		
		// If reading the drawable throws, the error is printed and the image is left as the layout
		// defines it; a missing image hides the ImageView through setImg(null).
		try {
			Drawable img = a.getDrawable(1);
			if(img != null) {
				setImg(img);
			}else {
				setImg(null);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		a.recycle();
	}
	
	public void setTitle(CharSequence text) {
		titleView.setText(text);
	}
	
	public void setTitleVisisble(int visable) {
		titleView.setVisibility(visable);
	}
	
	public void setImg(final Drawable drawable) {
		// A null drawable hides the image with GONE and clears its background.
		imgView.setVisibility(drawable == null ? View.GONE : View.VISIBLE);
		imgView.setBackgroundDrawable(drawable);
	}

	public void setImg(int res_id) {
		imgView.setVisibility(View.VISIBLE);
		imgView.setBackgroundResource(res_id);
	}
	
	public void setDetail(CharSequence text) {
		detailView.setText(text);
	}

	public void setDetail(int res_id) {
		setDetail(getResources().getString(res_id));
	}
	
	public void setEmptyGravity(int gravity) {
		emptyView.setGravity(gravity);
	}
	
	
	private ViewGroup vgContentView;
	
	public void setVgContentView(ViewGroup vgContentView) {
		this.vgContentView = vgContentView;
	}

	private Animation rotateAnimation;

	/**
	 * 设置LoadingEmptyTipView文字提示
	 *
	 * @param message
	 */
	public void showLoadingWithMessage(final String message) {
		
		setVisibility(View.VISIBLE);
		
		progressView.startAnimation(rotateAnimation);
		// A null or empty message keeps the previous text; showLoading passes "", so the last
		// message stays shown.
		if (!TextUtils.isEmpty(message)) {
        
			messageView.setText(message.trim());
		}
		
		// The visibility checks skip setVisibility calls when a view is already in the wanted
		// state.
		if (vgContentView != null && vgContentView.getVisibility() != View.GONE) {
			
			vgContentView.setVisibility(View.GONE);
		}
    
		if (emptyView.getVisibility() != View.GONE) {
        
			emptyView.setVisibility(View.GONE);
		}
    
		if (loadingView.getVisibility() != View.VISIBLE) {
        
			loadingView.setVisibility(View.VISIBLE);
		}
	}
	
	public void showLoading() {
		showLoadingWithMessage("");
	}

	
	public void showContent() {

		if (vgContentView != null && vgContentView.getVisibility() != View.VISIBLE) {

			vgContentView.setVisibility(View.VISIBLE);
		}

		if (emptyView.getVisibility() != View.GONE) {

			emptyView.setVisibility(View.GONE);
		}

		if (loadingView.getVisibility() != View.GONE) {

			loadingView.setVisibility(View.GONE);
			// The spin is stopped only when the loading view was showing, because only then was it
			// started.
			progressView.clearAnimation();
		}

		// The whole tip view is hidden after the content is shown, so isLoading then returns
		// false.
		setVisibility(View.GONE);
	}

	public void showEmpty() {
		
		setVisibility(View.VISIBLE);

		if (vgContentView != null && vgContentView.getVisibility() != View.GONE) {

			vgContentView.setVisibility(View.GONE);
		}

		if (emptyView.getVisibility() != View.VISIBLE) {

			emptyView.setVisibility(View.VISIBLE);
		}

		if (loadingView.getVisibility() != View.GONE) {

			loadingView.setVisibility(View.GONE);
			progressView.clearAnimation();
		}
	}


	public boolean isLoading() {
		// True only when both this view and its loading child are visible; after showContent or
		// showEmpty it is false.
		return getVisibility() == View.VISIBLE && loadingView.getVisibility() == View.VISIBLE;
	}

}
