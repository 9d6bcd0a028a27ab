/*
 * A call record that can also take a display name.
 */
package com.evrovan.safeline.framework.telephony.call;

public interface NamedCallRecord
extends CallRecord {
    public void setDisplayName(String displayName);
}
