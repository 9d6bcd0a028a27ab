/*
 * Base for call callbacks: holds a busy-or-idle flag and a sort value, and leaves the call events
 * as no-ops for subclasses to override. Only a subclass can mark itself busy, through setBusy,
 * while setIdle is public, so other code can release it. CallStateListener reads the flag during a
 * ring to decide which handlers to skip.
 */
package com.evrovan.safeline.app.phone;

import com.evrovan.safeline.framework.telephony.call.CallRecord;
import com.evrovan.safeline.framework.telephony.call.CallStateHolder;

/**
 * 通话回调的基类：拨出通话的记录直接继承它。
 * getState() answers whether this record is handling the call (busy) and getTimeoutMs() is its
 * place in the registry, larger first.
 */
public abstract class ShortCallHandler implements CallRecord {

    public static final int STATE_IDLE = 0;
    public static final int STATE_BUSY = 1;

    private int state = STATE_IDLE;
    /**
     * Stays 0 until a subclass calls setTimeoutMs.
     */
    private int timeoutMs;

    /**
     * The holder's code is also in CallState, which is where the handlers read it.
     */
    @Override
    public void setState(CallStateHolder holder) {
    }

    @Override
    public int getState() {
        return state;
    }

    protected void setBusy() {
        state = STATE_BUSY;
    }

    public void setIdle() {
        state = STATE_IDLE;
    }

    @Override
    public int getTimeoutMs() {
        return timeoutMs;
    }

    protected void setTimeoutMs(int timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    /**
     * 接通（或拨出）
     */
    @Override
    public void setLabel(String number) {
    }

    /**
     * 挂断
     */
    @Override
    public void setNumber(String number) {
    }
}
