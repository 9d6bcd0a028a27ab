/*
 * Null-tolerant readers for org.json objects. Each returns the default when the object is null,
 * the name is absent, or the value cannot be converted, and each swallows every exception.
 */
package com.evrovan.safeline.base.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提供Json节点的安全获取<br>
 * 当出现非法的值或者不存在的名字时返回安全默认值
 * 
 */
public final class JsonUtil {

	public static JSONObject parseJson(String data) {
		JSONObject json = null;
		try {
			if (null != data) {
				// Malformed text is ignored and yields null, the same as null input.
				json = new JSONObject(data);
			}
		} catch (JSONException e) {
		}
		return json;
	}

	public static String optString(JSONObject json, String name,
			String defaultValue) {
		try {
			if (json != null && json.has(name)) {
				defaultValue = json.getString(name);
			}
		} catch (Exception e) {
		}
		return defaultValue;
	}

	public static double optDouble(JSONObject json, String name,
			double defaultValue) {
		try {
			if (json != null && json.has(name)) {
				defaultValue = json.getDouble(name);
			}
		} catch (Exception e) {
		}
		return defaultValue;
	}

	public static int optInt(JSONObject json, String name, int defaultValue) {
		try {
			if (json != null && json.has(name)) {
				// getInt converts numbers and numeric strings, so 3.9 gives 3 and "12" gives 12,
				// while "abc" falls back to the default.
				defaultValue = json.getInt(name);
			}
		} catch (Exception e) {
		}
		return defaultValue;
	}

	public static long optLong(JSONObject json, String name, long defaultValue) {
		try {
			if (json != null && json.has(name)) {
				defaultValue = json.getLong(name);
			}
		} catch (Exception e) {
		}
		return defaultValue;
	}

	public static JSONObject optJSONObject(JSONObject json, String name,
			JSONObject defaultValue) {
		try {
			if (json != null && json.has(name)) {
				// If the value is present but is not an object, getJSONObject throws and the
				// default is returned.
				defaultValue = json.getJSONObject(name);
			}
		} catch (Exception e) {
		}
		return defaultValue;
	}
}
