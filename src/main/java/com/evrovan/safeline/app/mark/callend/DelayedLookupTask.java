/*
 * Runs after the 10 s delay and posts a LookupRetryTask onto the owner's fileService, handing
 * itself over so the query can read owner and number.
 */
package com.evrovan.safeline.app.mark.callend;

class DelayedLookupTask implements Runnable {

	final CallEndMarker owner;

	final String number;

	DelayedLookupTask(CallEndMarker owner, String number){

		this.owner = owner;
		this.number = number;
	}

	@Override
	public void run() {
		owner.fileService.post(
			new LookupRetryTask(this)
		);
	}
}
