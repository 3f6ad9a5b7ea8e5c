/*
 * Builds an X509TrustManager that trusts only the certificates held in one keystore file and
 * passes every check to it. The constructor loads the keystore with the platform's default
 * keystore type and the given password, runs a TrustManagerFactory of the default algorithm over
 * it, and keeps the X509 trust manager it yields. The three interface methods then hand their
 * arguments and results straight through to that manager.
 */
package com.bradetro.security;

import java.io.FileInputStream;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 只信任指定密钥库中的证书
 */
public class MyX509TrustManager implements X509TrustManager {

	private X509TrustManager trustManager;

	/**
	 * @param filepath 密钥库文件路径
	 * @param passwd 密钥库密码
	 */
	public MyX509TrustManager(String filepath, String passwd) throws Exception {
		KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
		FileInputStream fis = new FileInputStream(filepath);
		try {
			keyStore.load(fis, passwd.toCharArray());
		} finally {
			// Closing in finally keeps the file from staying open when load throws on a wrong
			// password or a damaged file.
			fis.close();
		}
		TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		factory.init(keyStore);
		for (TrustManager tm : factory.getTrustManagers()) {
			if (tm instanceof X509TrustManager) {
				trustManager = (X509TrustManager) tm;
			}
		}
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		trustManager.checkClientTrusted(chain, authType);
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		trustManager.checkServerTrusted(chain, authType);
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		return trustManager.getAcceptedIssuers();
	}
}
