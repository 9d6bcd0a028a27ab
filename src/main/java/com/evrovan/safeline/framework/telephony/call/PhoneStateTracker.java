/*
 * A PhoneStateListener that keeps one CallStateHolder, created with the tracker and handed out by
 * getState.
 */
package com.evrovan.safeline.framework.telephony.call;

import android.telephony.PhoneStateListener;

public class PhoneStateTracker extends PhoneStateListener {
    private CallStateHolder state = new CallStateHolder();

    public CallStateHolder getState(){
        return this.state;
    }
}
