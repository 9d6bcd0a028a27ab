/*
 * Opens MiniMarkActivity from the owner container's context with the number, start time and
 * duration passed as strings. durationMs holds whatever reportMark receives, and CallEndMarker
 * passes whole seconds.
 */
package com.evrovan.safeline.app.mark.callend;

import android.content.Context;

import com.evrovan.safeline.app.mark.MiniMarkActivity;

class ReportMarkTask implements Runnable {

	final CallEndMarker owner;

	final String number;

	final long startMs;

	final long durationMs;

	ReportMarkTask(CallEndMarker owner, String number, long startMs, long durationMs){

		this.owner = owner;

		this.number = number;

		this.startMs = startMs;

		this.durationMs = durationMs;
	}

	@Override
	public void run() {
		Context context = owner.container.getContext();
		MiniMarkActivity.startFromCallLog(context, number, String.valueOf(startMs), String.valueOf(durationMs));

	}
}
