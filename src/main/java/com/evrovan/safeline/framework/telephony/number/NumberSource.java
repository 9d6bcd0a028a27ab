/*
 * Gives an int code for where a number's data came from.
 */
package com.evrovan.safeline.framework.telephony.number;

public interface NumberSource {

	int getSource();
}
