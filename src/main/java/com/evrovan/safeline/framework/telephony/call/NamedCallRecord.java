package com.evrovan.safeline.framework.telephony.call;

/**
 * This is the handler type kept in the registry's handler queue, ordered like CallRecord.
 */
public abstract interface NamedCallRecord
extends CallRecord {
    public abstract void setDisplayName(String paramString);
}
