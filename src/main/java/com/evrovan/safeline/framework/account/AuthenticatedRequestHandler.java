/*
 * Adds account credentials to the HTTP requests that HttpRequester builds. For each request,
 * applyHeaders sets an Authorization header from the session token. It also sets an X-Signature
 * header from the request parameters, which are sorted by key, concatenated and HMAC-MD5 signed
 * with the session's app secret.
 */
package com.evrovan.safeline.framework.account;

import android.text.TextUtils;

import com.evrovan.safeline.http.HttpRequester;
import com.evrovan.safeline.util.transform.BytesTransform;
import com.evrovan.safeline.core.util.codec.HttpRequestOptions;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.client.methods.HttpUriRequest;

public class AuthenticatedRequestHandler extends HttpRequester {
	private AccountSession accountSession;

	public AuthenticatedRequestHandler(AccountSession accountSession) {
		this.accountSession = accountSession;
	}

	@Override
    protected BytesTransform getFilter() {
        return new HttpRequestOptions();
    }

	@Override
	protected void applyHeaders(HttpUriRequest request, Map params) {
		// Any failure while building headers is printed and swallowed, so the request goes out
		// with whatever headers were already set.
		try {
			// 设置授权头部
			if (accountSession != null) {
				String token = accountSession.getToken();
				if (!TextUtils.isEmpty(token)) {
					request.setHeader("Authorization", "Token " + token);
				}
			}

			// 对提交参数进行签名
			if (params != null && params.size() > 0) {
				String xSignature = buildSignature(params);
				request.setHeader("X-Signature", xSignature);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 计算 HmacMD5 签名
	 * @param value 明文
	 * @param key 密钥
	 * @return 大写十六进制签名，失败时为 null
	 */
	public static String hmacMd5Hex(String value, String key) {
		String result = null;
		try {
			SecretKeySpec signingKey = new SecretKeySpec(key.getBytes("UTF-8"), "HmacMD5");
			Mac mac = Mac.getInstance("HmacMD5");
			mac.init(signingKey);
			byte[] rawHmac = mac.doFinal(value.getBytes("UTF8"));
			StringBuffer buf = new StringBuffer();
			for (int i = 0; i < rawHmac.length; i++) {
				// Masking with 0xFF stops negative bytes from sign-extending, and single digits
				// get a leading zero. So byte 0x0A becomes "0A", and the 16-byte MD5 result yields
				// 32 characters.
				String out = Integer.toHexString(0xFF & rawHmac[i]);
				if (out.length() == 1) {
					buf.append('0');
				}
				buf.append(out);
			}
			result = buf.toString().toUpperCase();
		} catch (Exception e) {
		}
		// Null when the key is null or the algorithm is unavailable, because every exception is
		// discarded.
		return result;
	}
	
	/**
	 * 按键排序拼接参数后生成签名
	 * @return 签名，无参数时为空串
	 */
	private String buildSignature(Map params) {
		String signValue = "";
		if(accountSession != null && params != null && params.size() >= 1 ){
			// A TreeMap orders keys by their natural order, so the keys must be mutually
			// comparable. For example, {b=2, a=1} becomes the text a1b2 before signing.
			Map sortParams = new TreeMap(params);
			Set keys = sortParams.keySet();
			StringBuffer referVal = new StringBuffer();
			for (Object key : keys) {
				referVal.append(key).append(sortParams.get(key));
			}
			String appSecret = accountSession.getAppSecret();
			signValue = referVal.toString();
			signValue = hmacMd5Hex(signValue, appSecret);
		}
		return signValue;
	}
}
