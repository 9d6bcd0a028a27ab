/*
 * Filters ContentObserver change notifications so the subclass callback runs at most once per
 * minimum interval; changes inside the window are dropped, not queued.
 */
package com.evrovan.safeline.framework.telephony;

import android.database.ContentObserver;
import android.os.Handler;

public abstract class ThrottledContentObserver extends ContentObserver {
    private long lastChangeTime = 0;
    private final long minIntervalMs;

    public abstract void onThrottledChange();

    public ThrottledContentObserver(Handler handler, long minIntervalMs) {
        super(handler);
        this.minIntervalMs = minIntervalMs;
    }

    public ThrottledContentObserver(long minIntervalMs) {
        this(new Handler(), minIntervalMs);
    }

    public final void onChange(boolean selfChange) {
        // With 200 ms: a change at t=1000 runs, one at 1150 is dropped, one at 1250 runs; the time
        // is stored before the callback, so a throwing callback still starts a new window.
        if (System.currentTimeMillis() - this.lastChangeTime > this.minIntervalMs) {
            this.lastChangeTime = System.currentTimeMillis();
            try {
                onThrottledChange();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
