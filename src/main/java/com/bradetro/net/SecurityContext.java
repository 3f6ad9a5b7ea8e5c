/*
 * Holds the process-wide SSL context and socket factory that HttpsConnection and SocketConnection
 * use by default; initSSLSocketFactory builds both from a trust manager created with the given
 * file and password.
 */
package com.bradetro.net;

import com.bradetro.security.MyX509TrustManager;

import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public class SecurityContext {

	public static SSLContext sslContext ;

	public static SSLSocketFactory sslSocketFactory ;
	
	/**
	 * @Description: 初始化SSL套接字，启用HTTPS
	 */
	public static void initSSLSocketFactory(String filepath,String passwd)throws Exception{
		
		TrustManager[] tm = { new MyX509TrustManager(filepath,passwd) };
		
		sslContext = SSLContext.getInstance("SSL", "SunJSSE");
		// No key managers are passed, so this context presents no client certificate; only the
		// trust manager is supplied.
		sslContext.init(null, tm, new SecureRandom());
		
		sslSocketFactory = sslContext.getSocketFactory();
	}

	/**
	 * @return the sslSocketFactory
	 */
	public static SSLSocketFactory getSslSocketFactory() {
		return sslSocketFactory;
	}

	/**
	 * @param sslSocketFactory the sslSocketFactory to set
	 */
	public static void setSslSocketFactory(SSLSocketFactory sslSocketFactory) {
		SecurityContext.sslSocketFactory = sslSocketFactory;
	}


}
