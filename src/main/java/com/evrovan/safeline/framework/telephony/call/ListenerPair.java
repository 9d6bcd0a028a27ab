/*
 * Supplies the two PhoneStateTracker instances that a controller registers together.
 */
package com.evrovan.safeline.framework.telephony.call;

public interface ListenerPair
{
    public PhoneStateTracker getFirstListener();

    public PhoneStateTracker getSecondListener();
}
