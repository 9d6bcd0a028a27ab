package com.evrovan.safeline.framework.telephony.call;

public abstract interface ListenerPair
{
    /**
     * TelephonyCallController registers both trackers for the same call-state events.
     */
    public abstract PhoneStateTracker getFirstListener();

    public abstract PhoneStateTracker getSecondListener();
}
