/*
 * HTTPS counterpart of HttpConnection: the constructor opens an HttpsURLConnection with 60-second
 * timeouts, send applies the socket factory and hostname verifier and writes the body, and receive
 * reads the whole response through BaseConnection.read. The optional factory and verifier are read
 * only when send runs, so the setters must be called before it.
 */
package com.bradetro.net;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * 
 * ClassName: HttpsConnection <br/>  
 * 
 *	Https connection
 * 
 * 
 */
public class HttpsConnection extends BaseConnection implements Connection {

	private String method = "POST";//POST ,GET
	
	private final HttpsURLConnection httpsURLConnection;
	
	/**
	 * When null, send falls back to the shared factory in SecurityContext, which
	 * initSSLSocketFactory or setSslSocketFactory must have set.
	 */
	private SSLSocketFactory sslsocketFactory;
	
	/**
	 * Left null, the connection keeps its default verifier.
	 */
	private HostnameVerifier hostnameVerifier;
	
	private static final int TIME_OUT=60000;//超时时间 1分
	
	public HttpsConnection(String uri) throws IOException{
		URL url = new URL(uri);
		// A URI that does not yield an HttpsURLConnection makes this cast throw
		// ClassCastException.
		httpsURLConnection = (HttpsURLConnection)url.openConnection();
		httpsURLConnection.setConnectTimeout(TIME_OUT);
		httpsURLConnection.setReadTimeout(TIME_OUT);
		
	}
	
	/**
	 * @Description: 设置超时时间（毫秒）
	*/
	public void setTimeout(int timeout){
		httpsURLConnection.setConnectTimeout(timeout);
		httpsURLConnection.setReadTimeout(timeout);
	}
	
	@Override
	public void send(byte[] data) throws IOException {
		if(sslsocketFactory == null){
			httpsURLConnection.setSSLSocketFactory(SecurityContext.sslSocketFactory);
		}else{
			httpsURLConnection.setSSLSocketFactory(sslsocketFactory);
		}
		
		if(hostnameVerifier != null){
			httpsURLConnection.setHostnameVerifier(hostnameVerifier);
		}
		
		// Output mode and method must be set before getOutputStream opens the request.
		httpsURLConnection.setDoOutput(true);
		httpsURLConnection.setRequestMethod(method);
		
		OutputStream os = httpsURLConnection.getOutputStream();
		os.write(data);
		os.flush();
		os.close();
	}

	@Override
	public byte[] receive() throws IOException {
		InputStream is = httpsURLConnection.getInputStream();
		byte[] array = read(is);
		return array;
		
	}

	/**
	 * @param sslsocketFactory
	 *            the sslsocketFactory to set
	 */
	public void setSslsocketFactory(SSLSocketFactory sslsocketFactory) {
		this.sslsocketFactory = sslsocketFactory;
	}

	/**
	 * @param hostnameVerifier
	 *            the hostnameVerifier to set
	 */
	public void setHostnameVerifier(HostnameVerifier hostnameVerifier) {
		this.hostnameVerifier = hostnameVerifier;
	}
	
}
