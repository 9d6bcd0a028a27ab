/*
 * Checked exception from CallbackGuard.check, wrapping the exception thrown by the last progress
 * callback.
 */
package com.evrovan.safeline.framework.task;

public class CallbackException extends Exception {
	public CallbackException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}
}
