/*
 * Checked exception from InitGuard, wrapping the exception thrown by the initializer's start.
 */
package com.evrovan.safeline.framework.task;

public class InitException extends Exception {
	public InitException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}
}
