/*
 * Uses the platform default charset, which is UTF-8 on Android; a null text throws.
 */
package com.evrovan.safeline.core.util.codec;

/**
 * Stand-in for the codec of the app's built-in literals. It decodes nothing: the literal's own
 * bytes are returned as they are.
 */
public class StringCodec {

	public byte[] decode(String text) {
		return text.getBytes();
	}
}
