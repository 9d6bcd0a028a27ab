/*
 * Runnable that scrolls the activity's content scroll view down by 100 pixels each time it runs.
 */
package com.evrovan.safeline.app.mark;

class ScrollDownTask implements Runnable {
	
	final MiniMarkActivity activity;
	
	ScrollDownTask(MiniMarkActivity activity){ this.activity = activity; }

	@Override
	public void run() {
		activity.contentScroll.scrollBy(0, 100);
	}
}
