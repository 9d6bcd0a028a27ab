/*
 * encode runs the bytes through a DeflaterOutputStream into memory, and decode inflates them back
 * through FileUtil, so decode(encode(x)) gives x back.
 */
package com.evrovan.safeline.core.codec.packing;

import com.evrovan.safeline.base.util.FileUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

/**
 * Packs data with deflate and unpacks it again; null stays null and corrupt input gives null.
 */
public class BytePacker {

	public byte[] encode(byte[] data) {
		if (data == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			DeflaterOutputStream deflater = new DeflaterOutputStream(out);
			deflater.write(data);
			// close writes the final deflate block; without it, out would hold incomplete data.
			// The default zlib wrapping matches the default of InflaterInputStream.
			deflater.close();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return out.toByteArray();
	}

	public byte[] decode(byte[] data) {
		return data == null ? null : FileUtil.readAllBytes(new InflaterInputStream(new ByteArrayInputStream(data)));
	}
}
