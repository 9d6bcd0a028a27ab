/*
 * Reads one Android system property by running the getprop shell command and taking its output.
 */
package com.evrovan.safeline.app.util;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class SystemPropertyReader {

	/**
	 * 通过 getprop 命令读取指定系统属性的值，读取失败时返回空字符串。
	 */
	public static String getSystemProperty(String propertyName) {
		// A null or empty name returns an empty string without starting a process.
		if (!TextUtils.isEmpty(propertyName)) {
			BufferedReader in = null;
			try {
				String commandContent = "getprop";
				commandContent += " " + propertyName;

				String systemProperty = "";
				// 执行读取信息的命令，通过管道来获得结果
				Process process = Runtime.getRuntime().exec(commandContent);
				// 管道转化为流进行读取
				in = new BufferedReader(new InputStreamReader(
						process.getInputStream()), 1024);
				// Only the first line of the command's output is returned; an IOException from
				// starting or reading returns an empty string.
				systemProperty = in.readLine();
				return systemProperty;
			} catch (IOException ex) {
				return "";
			} finally {
				// The reader is closed in every case, and a failure while closing is ignored.
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						// ignore.exception.
					}
				}
			}
		} else {
			return "";
		}
	}

}
