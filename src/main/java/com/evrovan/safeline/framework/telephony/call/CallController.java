package com.evrovan.safeline.framework.telephony.call;

public abstract interface CallController
{
    public abstract void hangUpSilently();

    /**
     * In TelephonyCallController, false means no call can be ended and listeners are never
     * registered.
     */
    public abstract boolean isAvailable();

    public abstract boolean hasSimCard(int paramInt);

    public abstract void registerListeners(ListenerPair paramListenerPair);
}
