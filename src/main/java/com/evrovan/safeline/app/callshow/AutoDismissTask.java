/*
 * Deferred close for CallShowWindow that runs dismiss only if the owner's dismissToken still
 * equals the token it was given.
 */
package com.evrovan.safeline.app.callshow;

class AutoDismissTask implements Runnable {
    long token;
    final CallShowWindow owner;

    public AutoDismissTask(CallShowWindow owner, long token) {
        this.owner = owner;
        this.token = token;
    }

    @Override
    public void run() {
        if (owner.dismissToken == token)
            owner.dismiss();
    }
}
