package com.evrovan.safeline.framework.telephony.call;

/**
 * 呼叫状态回调注册器接口
 */
public abstract interface CallRecordRegistry
{
    public abstract void addHandler(NamedCallRecord paramNamedCallRecord);

    /**
     * In PhoneStateRegistry this returns a snapshot array, sorted by getTimeoutMs with the highest
     * first.
     */
    public abstract NamedCallRecord[] getHandlers();

    public abstract void addRecord(CallRecord paramCallRecord);

    public abstract CallRecord[] getRecords();
}
