/*
 * Hashes with MessageDigest and writes each of the 16 digest bytes as two hex digits, giving 32
 * characters. The path variant reads the whole file first.
 */
package com.evrovan.safeline.base.util.crypto;

import com.evrovan.safeline.base.util.FileUtil;

import java.security.MessageDigest;

/**
 * MD5 digests as lower-case hex: of bytes, or of a file's contents. Null when there is nothing to
 * digest.
 */
public class ByteEncoder {

	public static String encode(byte[] data) {
		if (data == null) {
			return null;
		}
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
				// The mask turns a negative byte such as -1 into 255, which prints as ff.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String encode(String filePath) {
		return encode(FileUtil.readAllBytes(FileUtil.openFile(filePath)));
	}
}
