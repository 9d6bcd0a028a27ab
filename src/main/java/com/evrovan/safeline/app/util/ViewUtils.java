/*
 * Posts a runnable to run on a view after a delay. A null view, a null runnable or a negative
 * delay is ignored silently.
 */
package com.evrovan.safeline.app.util;

import android.view.View;

public class ViewUtils {
	/**
	 * 在指定view内，指定毫秒后执行指定的runnable。
	 */
	public static void postDelayed(View view, long delayMillis, Runnable run) {
		if (view != null && run != null && delayMillis >= 0) {
			view.postDelayed(run, delayMillis);
		}
	}
}
