/*
 * Parses a URI's raw query into a map of UTF-8-decoded keys and values, and encodes or decodes
 * single strings as UTF-8, returning the input unchanged when coding fails.
 */
package com.evrovan.safeline.http;

import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class UrlUtils {

	public static Map<String, String> parseQuery(URI uri) {
		try {
			Map<String, String> query = new HashMap<String, String>();

			// A URI without a query yields null here, and the resulting exception makes the method
			// return null; later duplicates win and extra '=' parts drop, e.g. "a=1&a=2=3&b" gives
			// {a=2, b=""}.
			String[] parts = uri.getRawQuery().split("&");
			for (String part : parts) {
				String[] pair = part.split("=");
				query.put(decode(pair[0]), decode(pair.length > 1 ? pair[1] : ""));
			}

			return query;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	public final static String encode(String addr) {
		String addrRet = addr;
		try {
			addrRet = URLEncoder.encode(addr, "utf-8");
		} catch (Exception e) {
		}
		return addrRet;
	}

	public final static String decode(String addr) {
		String addrRet = addr;
		try {
			addrRet = URLDecoder.decode(addr, "utf-8");
		} catch (Exception e) {
		}
		return addrRet;
	}
	
}
