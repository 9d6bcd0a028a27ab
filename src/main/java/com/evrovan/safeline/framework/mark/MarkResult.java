/*
 * Result of a mark request. succeeded becomes true only through ofSuccess, and status is set by
 * package code. The uploaded, failed and skipped counts start at 0 and have no setter here.
 */
package com.evrovan.safeline.framework.mark;

public class MarkResult {
    private int uploaded;
    private int failed;
    private int skipped;
    private String status;
    private boolean succeeded = false;

    public static MarkResult ofSuccess() {
        MarkResult result = new MarkResult();
        result.succeeded = true;
        return result;
    }

    public int getUploaded() {
        return uploaded;
    }

    public int getFailed() {
        return failed;
    }

    void setStatus(String status) {
        this.status = status;
    }

    public int getSkipped() {
        return skipped;
    }

    public boolean isSucceeded() {
        return succeeded;
    }
}
