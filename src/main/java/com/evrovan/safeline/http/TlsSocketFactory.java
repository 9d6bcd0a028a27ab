package com.evrovan.safeline.http;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * Socket factory whose sockets come from a TLS SSLContext validated by the platform trust store.
 */
class TlsSocketFactory extends SSLSocketFactory {

	SSLContext sslContext;
	
	public TlsSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
		super(truststore);
		
		// Protocol versions come from the platform's "TLS" context and are not set here.
		sslContext = SSLContext.getInstance("TLS");

		// server certificates are checked against the platform trust store
		TrustManager tm = new PlatformTrustManager(this);
		sslContext.init(null, new TrustManager[] {tm}, null);
	}
		
	/**
	 * Layered sockets wrap an existing connection; both overrides use sslContext rather than the
	 * truststore passed to super. A layered socket's host name is checked here, as the parent does.
	 */
	@Override
	public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {	
		SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
		getHostnameVerifier().verify(host, sslSocket);
		return sslSocket;
    }
	
	@Override
    public Socket createSocket() throws IOException {
        return sslContext.getSocketFactory().createSocket();
    }
	
}
