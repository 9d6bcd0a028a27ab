/*
 * Second call-state tracker that hands every event to the primary CallStateListener, so both
 * registrations run one shared state machine.
 */
package com.evrovan.safeline.app.phone;

import com.evrovan.safeline.framework.telephony.call.PhoneStateTracker;

/**
 * The second tracker: it passes the call-state events it receives on to the primary, which drops
 * any that it has already handled.
 */
public class PhoneStateForwarder extends PhoneStateTracker {

    private final CallStateListener primary;

    public PhoneStateForwarder(CallStateListener primary) {
        this.primary = primary;
    }

    @Override
    public void onCallStateChanged(int state, String phoneNumber) {
        // Its own holder is updated as well, because the primary writes only to its own holder.
        getState().setCode(state);
        primary.onCallStateChanged(state, phoneNumber);
    }
}
