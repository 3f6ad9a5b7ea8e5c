/*
 * Sends a byte body over one HttpURLConnection opened in the constructor: send writes the request
 * body and receive reads the full response through BaseConnection.read, both on the same
 * connection instance.
 */
package com.bradetro.net;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpConnection extends BaseConnection implements Connection {

	private String method = "POST";// POST ,GET

	HttpURLConnection httpURLConnection;

	private static final int TIME_OUT=60000;//超时时间 1分

	/**
	 * Connect and read timeouts both start at 60 seconds; setTimeout can change them before the
	 * request is opened.
	 */
	public HttpConnection(String uri) throws IOException {
		URL url = new URL(uri);
		httpURLConnection = (HttpURLConnection) url.openConnection();
		httpURLConnection.setConnectTimeout(TIME_OUT);
		httpURLConnection.setReadTimeout(TIME_OUT);
	}
	
	/**
	 * @Description: 设置超时时间,单位 毫秒
	*/
	public void setTimeout(int timeout){
		httpURLConnection.setConnectTimeout(timeout);
		httpURLConnection.setReadTimeout(timeout);
	}

	@Override
	public void send(byte[] data) throws IOException {
		// Output must be enabled and the method set before getOutputStream opens the request;
		// method defaults to POST.
		httpURLConnection.setDoOutput(true);
		httpURLConnection.setRequestMethod(method);
		OutputStream os = httpURLConnection.getOutputStream();
		os.write(data);
		os.flush();
		os.close();
	}

	@Override
	public byte[] receive() throws IOException {
		InputStream is = httpURLConnection.getInputStream();
		byte[] array = read(is);
		return array;
	}

	/**
	 * @return the method
	 */
	public String getMethod() {
		return method;
	}

	/**
	 * @param method
	 *            the method to set
	 */
	public void setMethod(String method) {
		this.method = method;
	}

}
