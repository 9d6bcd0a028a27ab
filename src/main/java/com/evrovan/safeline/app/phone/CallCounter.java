/*
 * Process-wide singleton with two counters starting at zero; each increment is synchronized, so
 * increments from several threads are not lost.
 */
package com.evrovan.safeline.app.phone;

/**
 * Counts the calls the blocker ended in this process: blocked calls and short rings.
 */
public class CallCounter {

    /**
     * Created eagerly when the class loads.
     */
    private static final CallCounter instance = new CallCounter();

    private int blackCallCount;
    private int shortCallCount;

    public static CallCounter getInstance() {
        return instance;
    }

    public synchronized void incrementBlackCallCount() {
        blackCallCount++;
    }

    public synchronized void incrementShortCallCount() {
        shortCallCount++;
    }
}
