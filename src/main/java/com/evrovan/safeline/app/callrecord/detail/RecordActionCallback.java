/*
 * Callback with one no-argument method for reporting a finished record action to a listener.
 */
package com.evrovan.safeline.app.callrecord.detail;

public interface RecordActionCallback {

    public void onAction();
}
