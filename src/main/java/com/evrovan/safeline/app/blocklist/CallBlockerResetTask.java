/*
 * Runnable that returns the given IncomingCallBlocker to idle; the blocker posts it 200 ms after
 * hanging up a hidden-number call.
 */
package com.evrovan.safeline.app.blocklist;

class CallBlockerResetTask implements Runnable {

    final IncomingCallBlocker host;

    CallBlockerResetTask(IncomingCallBlocker callBlockerStateProber) {
        host = callBlockerStateProber;
    }

    @Override
    public void run() {
        host.setIdle();
    }
}
