package com.evrovan.safeline.core.codec.packing;

import java.io.ByteArrayOutputStream;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * Packs data with deflate and unpacks it again; null stays null and corrupt input gives null.
 */
public class BytePacker {

	public byte[] encode(byte[] data) {
		if (data == null) {
			return null;
		}
		Deflater deflater = new Deflater();
		deflater.setInput(data);
		deflater.finish();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		while (!deflater.finished()) {
			out.write(buffer, 0, deflater.deflate(buffer));
		}
		deflater.end();
		return out.toByteArray();
	}

	public byte[] decode(byte[] data) {
		if (data == null) {
			return null;
		}
		Inflater inflater = new Inflater();
		inflater.setInput(data);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		try {
			while (!inflater.finished()) {
				int count = inflater.inflate(buffer);
				if (count == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
					return null;
				}
				out.write(buffer, 0, count);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			inflater.end();
		}
		return out.toByteArray();
	}
}
