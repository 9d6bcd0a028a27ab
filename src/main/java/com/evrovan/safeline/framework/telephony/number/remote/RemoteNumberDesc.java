/*
 * Public fields for a remote number's title, sub_title, updated_ts time and count.
 */
package com.evrovan.safeline.framework.telephony.number.remote;

import com.evrovan.safeline.framework.acts.ActBase;

public class RemoteNumberDesc extends ActBase {

	public String title;
	public String sub_title;
	public long updated_ts;
	public int count;

}
