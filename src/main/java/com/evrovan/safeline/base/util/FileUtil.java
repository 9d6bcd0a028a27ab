/*
 * Stream helpers that report failure by printing the error and returning null instead of throwing.
 */
package com.evrovan.safeline.base.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {
	public static void closeQuietly(Closeable closeable) {
		try {
			if (closeable != null) {
				closeable.close();
			}
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
	}

	public static byte[] readAllBytes(InputStream in) {
		byte[] data = null;
		ByteArrayOutputStream out = null;
		if (in != null) {
			try {
				out = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int length = 0;
				// Loops until read returns -1 or 0. An empty stream yields an empty array, while
				// an IOException partway through discards the partial data and returns null.
				while ((length = in.read(buffer, 0, buffer.length)) > 0) {
					out.write(buffer, 0, length);
				}
				data = out.toByteArray();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// The caller's stream is closed too, so it cannot be reused after this call.
				closeQuietly(in);
				closeQuietly(out);
			}
		}
		return data;
	}

	public static InputStream openFile(String path) {
		InputStream is = null;
		// A missing or unreadable path prints the error and returns null, so callers must check
		// the result before reading.
		try {
			is = new FileInputStream(new File(path));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return is;
	}

	public static InputStream toInputStream(byte[] array) {
		InputStream input = null;
		if (array != null) {
			input = new ByteArrayInputStream(array);
		}
		return input;
	}
}
