package com.evrovan.safeline.app.widget;

/**
 * The positive and negative choices arrive through separate methods.
 */
public interface ActionCallback {
	/**
	 * positive Button1 callback
	 */
	public void onPositive();

	/**
	 * negative Button2 callback
	 */
	public void onNegative();
}
