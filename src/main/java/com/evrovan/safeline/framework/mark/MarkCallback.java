/*
 * Receives the outcome of one mark upload or cancel request.
 */
package com.evrovan.safeline.framework.mark;

import com.evrovan.safeline.framework.telephony.PhoneNumber;

public interface MarkCallback {
    void onSuccess(PhoneNumber phone, MarkResult result);
    void onResult(PhoneNumber phone, int status);
}
