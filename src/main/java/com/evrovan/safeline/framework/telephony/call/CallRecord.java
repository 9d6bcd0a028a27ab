/*
 * Lets a call record take a shared state holder, expose its state code and timeout, and carry a
 * label and a number.
 */
package com.evrovan.safeline.framework.telephony.call;

public interface CallRecord {
    public void setState(CallStateHolder state);

    public int getState();

    public void setLabel(String label);

    public int getTimeoutMs();

    public void setNumber(String number);
}
