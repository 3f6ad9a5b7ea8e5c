/*
 * Hostname verifier that accepts every hostname, whatever names the session's certificate carries.
 */
package com.bradetro.net;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

public class IgnoreHostnameVerifier implements HostnameVerifier {

	@Override
	public boolean verify(String hostname, SSLSession session) {
		return true;
	}

}
