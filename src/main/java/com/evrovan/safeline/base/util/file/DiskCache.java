/*
 * Wraps java.io.File calls on plain paths, or on app-private names through the Context. The
 * results of delete and mkdirs are dropped, and write errors outside writeChunk are printed and
 * swallowed.
 */
package com.evrovan.safeline.base.util.file;

import android.content.Context;

import com.evrovan.safeline.base.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Static helpers for the files the app keeps. Only writeChunk reports an IOException.
 */
public class DiskCache {

	public static void delete(String path) {
		new File(path).delete();
	}

	public static boolean exists(String path) {
		return new File(path).exists();
	}

	public static boolean exists(Context context, String name) {
		// Looks in the app's private files directory.
		return context.getFileStreamPath(name).exists();
	}

	public static void mkdirs(String path) {
		new File(path).mkdirs();
	}

	public static void touch(String path) {
		// Writing zero bytes creates the file, or empties an existing one.
		writeBytes(path, new byte[0]);
	}

	public static byte[] readBytes(String path) {
		return exists(path) ? FileUtil.readAllBytes(FileUtil.openFile(path)) : null;
	}

	public static void writeBytes(String path, byte[] data) {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(path);
			// Replaces any existing content; finally closes the stream even when the write fails.
			out.write(data);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			FileUtil.closeQuietly(out);
		}
	}

	/**
	 * Appends the first len bytes of data to the file.
	 */
	public static boolean writeChunk(String path, byte[] data, int len) throws IOException {
		// Append mode makes repeated calls grow the file; a len beyond data's length makes write
		// throw, and the stream is still closed.
		FileOutputStream out = new FileOutputStream(path, true);
		try {
			out.write(data, 0, len);
		} finally {
			out.close();
		}
		return true;
	}

	public static String readText(InputStream in) {
		byte[] data = FileUtil.readAllBytes(in);
		try {
			return data == null ? null : new String(data, "UTF-8");
		} catch (IOException e) {
			return null;
		}
	}
}
