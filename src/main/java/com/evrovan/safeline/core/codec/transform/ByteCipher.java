/*
 * Both methods pass straight to CryptoUtil, so its results and failures come through unchanged.
 */
package com.evrovan.safeline.core.codec.transform;

import com.evrovan.safeline.base.util.CryptoUtil;

/**
 * Ciphers stored data with the app's default AES key.
 */
public class ByteCipher {

	public byte[] encode(byte[] data) {
		return CryptoUtil.encrypt(data);
	}

	public byte[] decode(byte[] data) {
		return CryptoUtil.decrypt(data);
	}
}
