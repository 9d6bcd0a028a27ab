package com.evrovan.safeline.app.mark;

/**
 * Runnable that finishes the activity, so the finish can be posted or delayed.
 */
class FinishActivityTask implements Runnable {

	final MiniMarkActivity activity;
	
	FinishActivityTask(MiniMarkActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.finish();
		
	}
}
