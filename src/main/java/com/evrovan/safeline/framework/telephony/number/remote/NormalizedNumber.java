/*
 * Holds a phone string, a type, a carrier and loc as public fields on an ActBase.
 */
package com.evrovan.safeline.framework.telephony.number.remote;

import com.evrovan.safeline.framework.acts.ActBase;

public class NormalizedNumber extends ActBase {

	public String phone;
	public String type;

	// 运营商
	public String carrier;
	public String loc;
}
