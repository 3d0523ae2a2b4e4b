package com.selvelor.conversion;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * TLS socket factory that trusts the certificates of the given key store, and only those.
 */
public class MBApiManagerSSLSocketFactory extends SSLSocketFactory {

	public MBApiManagerSSLSocketFactory(KeyStore truststore)
			throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
		super(truststore);
	}
}
