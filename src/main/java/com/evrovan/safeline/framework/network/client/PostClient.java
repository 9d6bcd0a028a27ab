/*
 * Opens one HttpURLConnection per call, writes the body, reads the whole reply as UTF-8, and
 * always disconnects in the finally block.
 */
package com.evrovan.safeline.framework.network.client;

import com.evrovan.safeline.base.util.FileUtil;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts a url-encoded form body and returns the reply text, or null on any failure.
 */
public class PostClient {

	/**
	 * Applied to both connecting and reading, so a call can block for about 20 seconds in each
	 * phase.
	 */
	private static final int TIMEOUT_MS = 20000;

	/**
	 * query is the raw query of the URL, still encoded, and is sent as it is.
	 */
	public String post(String baseUrl, String query, byte[] body) {
		HttpURLConnection connection = null;
		try {
			// A null query leaves the base URL bare; any other query, even an empty one, is joined
			// with "?".
			connection = (HttpURLConnection) new URL(query == null ? baseUrl : baseUrl + "?" + query).openConnection();
			connection.setConnectTimeout(TIMEOUT_MS);
			connection.setReadTimeout(TIMEOUT_MS);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			if (body != null) {
				out.write(body);
			}
			out.close();
			// An error status makes getInputStream throw, which lands in the catch and yields
			// null.
			byte[] reply = FileUtil.readAllBytes(connection.getInputStream());
			return reply == null ? null : new String(reply, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		return null;
	}
}
