/*
 * Lazily created singleton that shows short centred toasts using the application context from
 * AppContextHolder. On releases whose version starts with "4.", each text gets a fresh toast.
 * Otherwise one toast is reused: it is cancelled and refilled so a new message replaces the old at
 * once. showResId reuses the existing toast whenever one exists.
 */
package com.evrovan.safeline.app.widget.dialogs;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.widget.Toast;

import com.evrovan.safeline.base.app.AppContextHolder;

public class ToastHelper {
	
	private static ToastHelper instance;
   
	private Context context = null;
   
	private Toast toast = null;

	private ToastHelper(Context context){
		this.context = context;
	}
	private boolean isAndroid4() {
		// Matches the version string itself, so "4.4.2" counts and "14" does not.
		return Build.VERSION.RELEASE.startsWith("4.");
	}
	
	/**
	 * The first call creates the instance and fixes its context for the rest of the process.
	 */
	public static ToastHelper getInstance(){
		if (instance == null)
			instance = new ToastHelper(AppContextHolder.getAppContext().getContext());
		return instance;
	}
	
	public void showMessage(String msg) {
		showToast(msg);
	}
	
	// 显示字符串
	public void showToast(String text) {
		if (isAndroid4()) {
			toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else if (toast == null) {
			toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else {
			// Cancelling hides the current message so the refilled toast shows fresh rather than
			// extending the old one.
			toast.cancel();
			toast.setText(text);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	// 根据资源id显示字符串信息
	public void showResId(int resId) {
		if (toast == null) {
			toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else {
			// The reused toast keeps the centred gravity it was given when created.
			toast.setText(resId);
			toast.show();
		}
	}

}
