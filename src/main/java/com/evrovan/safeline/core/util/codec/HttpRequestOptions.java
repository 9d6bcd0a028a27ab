/*
 * Both directions return the very same array, so a caller that changes the result also changes its
 * input.
 */
package com.evrovan.safeline.core.util.codec;

import com.evrovan.safeline.util.transform.BytesTransform;

/**
 * The default response filter: it passes the bytes through unchanged, so text, JSON and images
 * arrive as the server sent them.
 */
public class HttpRequestOptions extends BytesTransform {

	@Override
	public byte[] encode(byte[] data) {
		return data;
	}

	@Override
	public byte[] decode(byte[] data) {
		return data;
	}
}
