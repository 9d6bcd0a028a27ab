/*
 * Single-method contract for sending text content under an integer type and learning whether it
 * succeeded.
 */
package com.evrovan.safeline.framework.cache;

public interface Reporter {
	boolean report(int type, String content);
}
