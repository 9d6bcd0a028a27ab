/*
 * Keeps two collections, one of named handlers and one of plain call records, each added one at a
 * time and read back as an array.
 */
package com.evrovan.safeline.framework.telephony.call;

/**
 * 呼叫状态回调注册器接口
 */
public interface CallRecordRegistry
{
    public void addHandler(NamedCallRecord handler);

    public NamedCallRecord[] getHandlers();

    public void addRecord(CallRecord record);

    public CallRecord[] getRecords();
}
