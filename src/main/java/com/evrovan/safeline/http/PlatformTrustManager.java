/*
 * Acts as the X509TrustManager that TlsSocketFactory installs in its SSLContext, passing every
 * client and server check and the accepted-issuer list to the platform's default X509 trust
 * manager. That delegate is found once, in the constructor, by initialising the default
 * TrustManagerFactory and taking its first X509TrustManager.
 */
package com.evrovan.safeline.http;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class PlatformTrustManager implements X509TrustManager {

	private final X509TrustManager platformManager;
	
	PlatformTrustManager(TlsSocketFactory owner) throws NoSuchAlgorithmException, KeyStoreException {
		TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		// A null KeyStore makes the factory load the platform's default trust store.
		factory.init((KeyStore) null);

		X509TrustManager found = null;
		// The first X509TrustManager wins; if none exists construction fails with
		// KeyStoreException, so every built instance has a delegate.
		for (TrustManager manager : factory.getTrustManagers()) {
			if (manager instanceof X509TrustManager) {
				found = (X509TrustManager) manager;
				break;
			}
		}
		if (found == null) {
			throw new KeyStoreException("no X509TrustManager available");
		}
		platformManager = found;
	}
	
	public java.security.cert.X509Certificate[] getAcceptedIssuers() {
		return platformManager.getAcceptedIssuers();
    }
	
	public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		platformManager.checkClientTrusted(chain, authType);
    }
    
	/**
	 * A chain the platform does not trust raises CertificateException, which fails the TLS
	 * handshake.
	 */
	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		platformManager.checkServerTrusted(chain, authType);
    }
}
