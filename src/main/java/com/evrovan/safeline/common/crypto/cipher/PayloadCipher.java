/*
 * Sends keyIndex 0 to CryptoUtil's encrypt or decrypt. Callers must treat a null result as
 * failure, not as empty data.
 */
package com.evrovan.safeline.common.crypto.cipher;

import com.evrovan.safeline.base.util.CryptoUtil;

/**
 * Ciphers sync payloads with the key that keyIndex names. Index 0 is the app's default AES key;
 * any other index has no key and gives null.
 */
public class PayloadCipher {

	public static byte[] encrypt(byte[] data, int keyIndex) {
		return keyIndex == 0 ? CryptoUtil.encrypt(data) : null;
	}

	public static byte[] decrypt(byte[] data, int keyIndex) {
		return keyIndex == 0 ? CryptoUtil.decrypt(data) : null;
	}
}
