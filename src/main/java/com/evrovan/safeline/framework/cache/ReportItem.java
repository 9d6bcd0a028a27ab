/*
 * Contract for a report source: asked whether it is due for a status, supplies a (type, content)
 * pair, then told whether sending succeeded.
 */
package com.evrovan.safeline.framework.cache;

import android.util.Pair;

import com.evrovan.safeline.http.NetworkStatus;

public interface ReportItem {

	void finish(boolean success);
	boolean shouldReport(NetworkStatus status);
	Pair getPayload();
}
