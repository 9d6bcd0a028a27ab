/*
 * Immutable snapshot of call-log figures: the call type, the last call's duration and time, and an
 * incoming call count. It adds a recent-call test and a readable text form.
 */
package com.evrovan.safeline.framework.telephony.query;

import android.provider.CallLog;

public class CallStats {
    /**
     * Read only by isCalledRecently and toString; it has no getter.
     */
    private int callType;
    private long lastCallDuring;
    private long lastCallTime;
    private int inCallCount;

    public CallStats(int callType, long lastCallDuring, long lastCallTime, int inCallCount) {
        this.callType = callType;
        this.lastCallDuring = lastCallDuring;
        this.lastCallTime = lastCallTime;
        this.inCallCount = inCallCount;
    }

    /**
     * True only for an incoming call with a positive duration. Any other type, or a duration of zero or
     * less, gives false.
     */
    public boolean isCalledRecently() {
        return (this.callType == CallLog.Calls.INCOMING_TYPE) && (this.lastCallDuring > 0L);
    }

    public long getLastCallDuring() {
        return this.lastCallDuring;
    }

    public long getLastCallTime() {
        return this.lastCallTime;
    }

    public int getInCallCount() {
        return this.inCallCount;
    }

    @Override
    public String toString() {
        // Example: type 1, duration 30, time 1000 and count 2 print as type:1 lastCallDuring:30
        // lastCallTime:1000 inCallCount:2.
        return "type:" + this.callType + " lastCallDuring:" + this.lastCallDuring + " lastCallTime:" + this.lastCallTime + " inCallCount:" + this.inCallCount;
    }
}
