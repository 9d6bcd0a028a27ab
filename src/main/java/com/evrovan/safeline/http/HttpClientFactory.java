/*
 * Builds a DefaultHttpClient over a pooled connection manager. Its scheme registry maps http to
 * port 80 with plain sockets and https to port 443 with TlsSocketFactory.
 */
package com.evrovan.safeline.http;

import java.security.KeyStore;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;

/**
 * Builds the https client: TLS sockets checked against the platform trust store.
 */
final class HttpClientFactory {

	static HttpClient createClient() throws Exception {
		KeyStore truststore = KeyStore.getInstance(KeyStore.getDefaultType());
		// A KeyStore cannot be used before load; a null stream and password create it empty.
		truststore.load(null, null);
		SchemeRegistry registry = new SchemeRegistry();
		registry.register(new Scheme("http", 80, PlainSocketFactory.getSocketFactory()));
		registry.register(new Scheme("https", 443, new TlsSocketFactory(truststore)));
		return new DefaultHttpClient(new PoolingClientConnectionManager(registry));
	}
}
