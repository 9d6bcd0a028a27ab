/*
 * Holds one looked-up row as an immutable value: every field is final and set once by the
 * constructor, and the getters only read fields back. Several getters return the same field, so
 * changing what one column holds changes all of its aliases at once.
 */
package com.evrovan.safeline.framework.mark;

/**
 * One row of the markphone table. Callers read some columns under more than one name: the tag is
 * also the title and the name, the mark source the mark type, the mark time the mark timestamp,
 * the call time the upload timestamp, the call duration the call timestamp, and synced uploaded.
 */
public class LookupResult {

    private final int id;
    private final String number;
    private final String tag;
    private final String markTime;
    private final boolean marked;
    private final int markSource;
    private final String markState;
    private final String callTime;
    private final String callDuration;
    private final boolean synced;

    /**
     * Takes two mark-time values and keeps one: markTimeStr wins whenever it is not null, and
     * markTime is used only as the fallback. For example, markTime "100" with markTimeStr null
     * keeps "100"; with markTimeStr "200" it keeps "200" and "100" is dropped. Both are strings,
     * so nothing is converted.
     */
    public LookupResult(int id, String number, String tag, String markTime, boolean marked, int markSource,
            String markState, String markTimeStr, String callTime, String callDuration, boolean synced) {
        this.id = id;
        this.number = number;
        this.tag = tag;
        this.markTime = markTimeStr != null ? markTimeStr : markTime;
        this.marked = marked;
        this.markSource = markSource;
        this.markState = markState;
        this.callTime = callTime;
        this.callDuration = callDuration;
        this.synced = synced;
    }

    public String getNumber() {
        return number;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return tag;
    }

    public String getName() {
        return tag;
    }

    public int getMarkSource() {
        return markSource;
    }

    public int getMarkType() {
        return markSource;
    }

    public String getMarkTime() {
        return markTime;
    }

    public String getMarkTs() {
        return markTime;
    }

    public String getCallTime() {
        return callTime;
    }

    public String getUploadTs() {
        return callTime;
    }

    public String getCallDuration() {
        return callDuration;
    }

    public String getCallTs() {
        return callDuration;
    }

    public boolean isMarked() {
        return marked;
    }

    /**
     * The status is the mark state string, passed through unchanged.
     */
    public String getStatus() {
        return markState;
    }

    public boolean isSynced() {
        return synced;
    }

    public boolean isUploaded() {
        return synced;
    }
}
