/*
 * Abstracts call control: ending a call quietly, checking for telephony service and a SIM card,
 * and registering a pair of state listeners.
 */
package com.evrovan.safeline.framework.telephony.call;

public interface CallController
{
    public void hangUpSilently();

    public boolean isAvailable();

    public boolean hasSimCard(int slot);

    public void registerListeners(ListenerPair listeners);
}
