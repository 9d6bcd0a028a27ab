package com.evrovan.safeline.framework.telephony.call;

public abstract interface CallRecord {
    public abstract void setState(CallStateHolder paramCallStateHolder);

    public abstract int getState();

    public abstract void setLabel(String paramString);

    /**
     * This is the sort key in PhoneStateRegistry; larger values come first.
     */
    public abstract int getTimeoutMs();

    public abstract void setNumber(String paramString);
}
