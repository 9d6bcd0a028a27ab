/*
 * Callback that receives progress as a current count out of a total.
 */
package com.evrovan.safeline.base.app;

public interface ProgressListener {
	public void onProgress(int current, int total);
}
