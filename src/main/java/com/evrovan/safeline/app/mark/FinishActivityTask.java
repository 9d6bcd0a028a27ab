/*
 * Runnable that finishes the given Activity when run, so a finish can be posted or delayed like
 * any other task.
 */
package com.evrovan.safeline.app.mark;

import android.app.Activity;

public class FinishActivityTask implements Runnable {

	final Activity activity;
	
	public FinishActivityTask(Activity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.finish();
		
	}
}
