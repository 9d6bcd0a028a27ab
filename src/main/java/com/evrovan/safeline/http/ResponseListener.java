/*
 * Notified by HttpRequester with the request URI and each non-empty decoded response body.
 */
package com.evrovan.safeline.http;

import java.net.URI;

public interface ResponseListener {

	public void onResponse(URI uri, String rawResponse);
	
}
