/*
 * Base for number-query callbacks that carries a cancel flag beside two abstract result hooks.
 */
package com.evrovan.safeline.framework.telephony.query;

import com.evrovan.safeline.framework.telephony.number.NumberSource;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class CancelableCallback {
    /**
     * AtomicBoolean makes a cancel made on one thread visible to isCancelled on another. Once set,
     * the flag is never cleared in this class.
     */
    private AtomicBoolean cancelled = new AtomicBoolean(false);

    public boolean isCancelled() {
        return this.cancelled.get();
    }

    public void cancel() {
        this.cancelled.set(true);
    }

    public abstract void onNumberResult(NumberSource source, int sourceType);

    public abstract void onNumberCountResult(NumberSource source, int count, int type);
}
