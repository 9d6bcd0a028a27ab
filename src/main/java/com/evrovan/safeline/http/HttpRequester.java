/*
 * Sends blocking HTTP GET and POST requests through Apache HttpClient and returns the body as
 * bytes, UTF-8 text or a JSONObject. Subclasses supply getFilter, a BytesTransform applied to
 * bodies, and applyHeaders, which sees each request with a parameter map before it is sent. Byte
 * methods build and execute the request and transform the body; text methods decode it and pass
 * non-empty results to every ResponseListener; JSON methods parse that text. Variants without a
 * timeout use 20000 ms.
 */
package com.evrovan.safeline.http;

import android.text.TextUtils;

import com.evrovan.safeline.base.util.JsonUtil;
import com.evrovan.safeline.util.transform.BytesTransform;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public abstract class HttpRequester {

	private ArrayList<ResponseListener> listeners = new ArrayList<ResponseListener>();
	
	/**
	 * Runs on the calling thread; a listener that throws makes the text method throw after the
	 * response was already read.
	 */
	private void notifyListeners(URI uri, String response) {
		for (ResponseListener listener : listeners) {
			listener.onResponse(uri, response);
		}
	}
	
	/**
	 * Reads the entity as a UTF-8 string, then re-encodes it with the platform default charset;
	 * parse or I/O errors return null instead of throwing.
	 */
	private byte[] toBytes(HttpEntity en) {
		String response = null;
		try {
			response = EntityUtils.toString(en, "UTF-8");
		} catch (ParseException e) {
		} catch (IOException e) {
		}
		
		return response != null? response.getBytes(): null;
	}
	
	public final String postForm(URI uri, Map<String, String> form, int timeout, BytesTransform transform) throws IOException {
		byte[] data = postFormBytes(uri, form, timeout, transform);
		
		String ret = null;
		if (data != null) {
			try {
				ret = new String(data, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		
		// A body that decodes to an empty string is returned but not reported to listeners;
		// missing bytes return null.
		if (!TextUtils.isEmpty(ret)) {
			notifyListeners(uri, ret);
		}
		
		return ret;
	}
	
	public final String postEntityText(URI uri, HttpEntity entity, int timeout, BytesTransform transform) throws IOException {
		// Always passes true, so the URI's query parameters are handed to applyHeaders.
		return postEntityTextChecked(uri, entity, timeout, transform, true);
	}

	public final String postEntityTextChecked(URI uri, HttpEntity entity, int timeout, BytesTransform transform, boolean isAddHeader) throws IOException {
		byte[] data = postEntityBytes(uri, entity, timeout, transform, isAddHeader);
		
		String ret = null;
		if (data != null) {
			try {
				ret = new String(data, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} 
		
		if (!TextUtils.isEmpty(ret)) {
			notifyListeners(uri, ret);
		}
		
		return ret;
	}
	
	public final String getText(URI uri, int timeout, BytesTransform transform) throws IOException {
		String ret = null;
		
		byte[] data = getBytes(uri, timeout, transform);
		if (data != null) {
			try {
				ret = new String(data, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} 
		
		
		if (!TextUtils.isEmpty(ret)) {
			notifyListeners(uri, ret);
		}
		
		return ret;
	}
	
	public final String getTextDefault(URI uri) throws IOException {
		return getText(uri, 20000, getFilter());
	}

	public final JSONObject getJson(URI uri) throws IOException {
		return getJsonFiltered(uri, 20000, getFilter());
	}

	
	/* derived functions */
	public byte[] getBytes(URI uri, int timeout, BytesTransform transform) throws IOException {
		HttpGet req = new HttpGet(uri);
		// GET always calls applyHeaders with the parsed query, which is null when the URI has no
		// query string.
		applyHeaders(req, UrlUtils.parseQuery(uri));
		HttpResponse res = execute(req, timeout);
		
		if (res != null) {
			// The body is read raw with toByteArray and returned whatever the status code; only
			// the POST paths go through toBytes.
			byte[] ret = EntityUtils.toByteArray(res.getEntity());
			if (transform != null) {
				ret = transform.transform(ret);
			}
			
			return ret;
		}
		
		return null;
	}

	private HttpEntity buildForm(Map<String, String> form) throws UnsupportedEncodingException {
		List<NameValuePair> paramList = new ArrayList<NameValuePair>();

		// Fields follow the map's iteration order, so their order in the body depends on the Map
		// passed in.
		for (String key : form.keySet()) {
			NameValuePair nvp = new BasicNameValuePair(key, form.get(key));
			paramList.add(nvp);
		}
		return new UrlEncodedFormEntity(paramList, "UTF-8");
	}
	
	public final byte[] postFormBytes(URI uri, Map<String, String> form, int timeout, BytesTransform transform) throws IOException {
		HttpPost req = new HttpPost(uri);
		
		HttpEntity entity = buildForm(form);
		if (entity != null) {
			req.setEntity(entity);
		}
		
		// Query parameters are merged into the caller's map after the body was built, so they
		// reach applyHeaders but not the body; a query value replaces a same-named form value,
		// e.g. form {a=1} with ?a=2 ends as {a=2}.
		Map<String, String> query = UrlUtils.parseQuery(uri);
		if (query != null && query.size() > 0) {
			form.putAll(query);
		}
		
		applyHeaders(req, form);
		HttpResponse res = execute(req, timeout);
		
		byte[] data = null;
		if (res != null) {
			data = toBytes(res.getEntity());
		}
		
		if (data != null) {
			if (transform != null) {
				data = transform.transform(data);
			}
		}
		
		return data;
	}
	
	public final byte[] postEntityBytes(URI uri, HttpEntity entity, int timeout, BytesTransform transform, boolean isAddParamsToHeader) throws IOException {
		HttpPost req = new HttpPost(uri);
		if (entity != null) {
			req.setEntity(entity);
		}
		
		// When false, applyHeaders is skipped for this request.
		if (isAddParamsToHeader) {
			applyHeaders(req, UrlUtils.parseQuery(uri));
		}
		HttpResponse res = execute(req, timeout);
		
		byte[] data = null;
		if (res != null) {
			data = toBytes(res.getEntity());
		}
		
		
		if (data != null) {
			if (transform != null) {
				data = transform.transform(data);
			}
		} 
		
		return data;
	}

    public final int postEntityStatus(URI uri, HttpEntity entity, int timeout, boolean isAddParamsToHeader) throws IOException {
        HttpPost req = new HttpPost(uri);
        if (entity != null) {
            req.setEntity(entity);
        }

        if (isAddParamsToHeader) {
            applyHeaders(req, UrlUtils.parseQuery(uri));
        }
        HttpResponse res = execute(req, timeout);

        int status = 0;

        if (res != null) {
            status = res.getStatusLine().getStatusCode();
        }


        return status;
    }
	
	public final JSONObject getJsonFiltered(URI uri, int timeout, BytesTransform transform) throws IOException {
		// Listeners are notified inside getText, before parsing, so they also see bodies that are
		// not JSON.
		String content = getText(uri, timeout, transform);
		JSONObject json = JsonUtil.parseJson(content);
		return json;
	}
	
	public final JSONObject postFormJson(URI uri, Map<String, String> form, int timeout, BytesTransform transform) throws IOException {
		String content = postForm(uri, form, timeout, transform);
		JSONObject json = JsonUtil.parseJson(content);
		return json;
	}
	
	public final JSONObject postEntityJson(URI uri, HttpEntity entity, int timeout, BytesTransform transform) throws IOException {
		String content = postEntityText(uri, entity, timeout, transform);
		JSONObject json = JsonUtil.parseJson(content);
		return json;
	}

	/* helper functions with default values */
	public final JSONObject postFormJsonDefault(URI uri, Map<String, String> form, BytesTransform transform) throws IOException {
		return postFormJson(uri, form, 20000, transform);
	}
	
	public final JSONObject postEntityJsonDefault(URI uri, HttpEntity entity, BytesTransform transform) throws IOException {
		return postEntityJson(uri, entity, 20000, transform);
	}
	
	/* extra helper functions */
	public final JSONObject getJsonWithRetry(URI uri, BytesTransform transform, int retries, int timeout) {
		JSONObject json = null;
		// Makes up to retries attempts back to back, stopping at the first non-null result; an
		// IOException counts as a failed attempt. Retries of 0 or less make no request and return
		// null; e.g. retries=3 failing twice then succeeding makes three requests.
		while (retries-- > 0) {
			try {
				json = getJsonFiltered(uri, timeout, transform);
			} catch (IOException e) {
			}
			if (json != null) {
				break;
			}
		}
		
		return json;
	}
	
	public final JSONObject getJsonWithRetryDefault(URI uri, int retries, int timeout) {
		return getJsonWithRetry(uri, getFilter(), retries, timeout);
	}
	
	public final JSONObject getJsonWithTimeout(URI uri, int retries) {
		// The int argument is the retry count; the timeout is fixed at 20000 ms.
		return getJsonWithRetryDefault(uri, retries, 20000);
	}
	
	/* internal functions */
	public HttpResponse execute(HttpUriRequest req, int timeoutMs) throws IOException {
		try {
			String scheme = req.getURI().getScheme();
			HttpClient hc = null;
			// Only http and https get a client, any other scheme falls through to the
			// unsupported-scheme IOException; http builds a new DefaultHttpClient on every call.
			if ("http".equals(scheme)) {
				hc = new DefaultHttpClient();
			} else if ("https".equals(scheme)) {
				try {
					hc = HttpClientFactory.createClient();
				} catch (Exception e) {
					e.printStackTrace();
					throw new IOException(String.format("https httpclient setup exception: %s", req.getURI().toString()));
				}
			}
			
			if (hc != null) {
				hc.getParams().setParameter("http.connection.timeout", timeoutMs)
			    	.setParameter("http.socket.timeout", timeoutMs);
				
				HttpResponse resp = hc.execute(req);
				return resp;
			} 
			
			throw new IOException(String.format("unsupported scheme: %s", req.getURI().toString()));
					
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			// Protocol errors are also rethrown as IOException, so callers only need to catch
			// IOException.
			throw new IOException(String.format("failed in http: %s", req.getURI().toString()));
		}
	}
	
	
	/* abstract functions */
	protected abstract BytesTransform getFilter();
	
	/**
	 * Called before sending with the URI's parsed query (possibly null) for GET and entity posts,
	 * or with the merged form map for form posts; entity posts passing false skip it.
	 */
	protected abstract void applyHeaders(HttpUriRequest req, Map<String, String> form);
	
}
