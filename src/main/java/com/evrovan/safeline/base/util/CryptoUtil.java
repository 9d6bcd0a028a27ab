/*
 * Encrypts and decrypts byte arrays with AES/ECB/PKCS5Padding, under either a caller-supplied key
 * or the built-in default key, and resolves strings through ValueRegistry. Every cipher failure is
 * printed and returned as null instead of being thrown.
 */
package com.evrovan.safeline.base.util;

import android.text.TextUtils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class CryptoUtil {
	static  String transformation = "AES/ECB/PKCS5Padding";

	public static byte[] decrypt(byte[] data) {
		return data == null ? null : CryptoUtil.decryptWithDefaultKey(data);
	}

	public static byte[] encrypt(byte[] data) {
		return data == null ? null : CryptoUtil.encryptWithDefaultKey(data);
	}

	/**
	 * Returns the registry's value for this name when that value is non-empty; a null or empty
	 * lookup leaves the input unchanged.
	 */
	public static String resolveValue(String value) {
		String result = lookupValue(value);
		if (!TextUtils.isEmpty(result)) {
			value = result;
		}
		return value;
	}

	private static String lookupValue(String name) {
		return ValueRegistry.getInstance().lookup(name);
	}

	private static String defaultKey() {
		return new String(new char[]{'R', 'E', 'P', 'L', 'A', 'C', 'E', '_', 'W', 'I', 'T', 'H', '_', 'K', 'E', 'Y'});
	}

	public static byte[] encryptWithKey(byte[] data, String key) {
		byte[] result = null;
		try {
			// The key string's bytes, in the platform default charset, become the AES key. They
			// must come to 16, 24 or 32 bytes, or init fails and null is returned.
			byte[] cipherKey = key.getBytes();
			SecretKeySpec secretKey = new SecretKeySpec(cipherKey, "AES");
			Cipher cipher = Cipher.getInstance(transformation);
			cipher.init(Cipher.ENCRYPT_MODE, secretKey);
			result = cipher.doFinal(data);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public static byte[] encryptWithDefaultKey(byte[] data) {
		return encryptWithKey(data, defaultKey());
	}

	private static byte[] decryptWithKey(byte[] data, String key) {
		byte[] result = null;
		try {
			byte[] cipherKey = key.getBytes();
			SecretKeySpec secretKey = new SecretKeySpec(cipherKey, "AES");
			Cipher cipher = Cipher.getInstance(transformation);
			cipher.init(Cipher.DECRYPT_MODE, secretKey);
			// doFinal strips the padding. A wrong key or truncated input typically throws a
			// padding error, which is caught below and gives null.
			result = cipher.doFinal(data);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public static byte[] decryptWithDefaultKey(byte[] data) {
		return data == null || data.equals("") ? null : decryptWithKey(data, defaultKey());
	}
}
