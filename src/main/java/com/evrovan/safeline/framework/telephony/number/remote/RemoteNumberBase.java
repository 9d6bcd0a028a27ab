/*
 * Result of a remote number lookup, holding a type, a RemoteNumberDesc, the query string and a
 * NormalizedNumber. The cache flag defaults to false, so getSource returns 3 until
 * setFromCache(true) is called.
 */
package com.evrovan.safeline.framework.telephony.number.remote;

import com.evrovan.safeline.framework.acts.ActBase;
import com.evrovan.safeline.framework.telephony.number.NumberSource;

public class RemoteNumberBase extends ActBase implements NumberSource {

	public int type;
	public RemoteNumberDesc desc;
	public String query;
	public NormalizedNumber normal;

	public void setFromCache(boolean isFromCache) {
		this.isFromCache = isFromCache;
	}

	// 2：来自本地缓存，3：来自远程查询
	@Override
	public int getSource() {
		return this.isFromCache ? 2 : 3;
	}

	private boolean isFromCache;
}
