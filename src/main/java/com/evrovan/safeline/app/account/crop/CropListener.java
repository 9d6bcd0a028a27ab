/*
 * Callbacks that report a CropTask reaching its start, progress, success and failure stages.
 */
package com.evrovan.safeline.app.account.crop;

public interface CropListener {
	public void onStart(final CropTask task);
	public void onProgress(final CropTask task);
	public void onSuccess(final CropTask task);
	public void onFailure(final CropTask task);
}
