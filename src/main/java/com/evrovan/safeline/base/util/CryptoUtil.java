package com.evrovan.safeline.base.util;

import android.text.TextUtils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class CryptoUtil {
	static  String transformation = "AES/ECB/PKCS5Padding";

	public static byte[] decrypt(byte[] data) {
		byte[] result = data == null ? null : CryptoUtil.decryptWithDefaultKey(data);

		return result;
	}

	public static byte[] encrypt(byte[] data) {
		byte[] result = data == null ? null : CryptoUtil.encryptWithDefaultKey(data);
		return result;
	}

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

	public static byte[] encryptWithKey(byte[] d, String k) {
		byte[] b = null;
		try {
			byte[] cipherKey = k.getBytes();
			SecretKeySpec secretKey = new SecretKeySpec(cipherKey, "AES");
			Cipher cipher = Cipher.getInstance(transformation);
			cipher.init(Cipher.ENCRYPT_MODE, secretKey);
			b = cipher.doFinal(d);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return b;
	}

	public static byte[] encryptWithDefaultKey(byte[] b) {
		return encryptWithKey(b, defaultKey());
	}

	private static byte[] decryptWithKey(byte[] d, String k) {
		byte[] b = null;
		try {
			byte[] bKey = k.getBytes();
			SecretKeySpec secretKey = new SecretKeySpec(bKey, "AES");
			Cipher cipher = Cipher.getInstance(transformation);
			cipher.init(Cipher.DECRYPT_MODE, secretKey);
			b = cipher.doFinal(d);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return b;
	}

	public static byte[] decryptWithDefaultKey(byte[] b) {
		return b == null || b.equals("") ? null : decryptWithKey(b,
				"REPLACE_WITH_KEY");
	}
}
