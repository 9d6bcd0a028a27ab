/*
 * URL-safe Base64 uses - and _ in place of + and /, and NO_WRAP leaves out line breaks, so the
 * result fits in a query.
 */
package com.evrovan.safeline.common.util.codec;

import android.util.Base64;

/**
 * Encodes a text for a request parameter: URL-safe Base64 of its UTF-8 bytes.
 */
public class StringEncoder {

	public String encode(String text) {
		try {
			return Base64.encodeToString(text.getBytes("UTF-8"), Base64.URL_SAFE | Base64.NO_WRAP);
		} catch (java.io.UnsupportedEncodingException e) {
			return text;
		}
	}
}
