/*
 * Sends one request per call on a fresh socket and returns everything the server writes until it
 * closes; setSSL makes it take the socket from SecurityContext.sslSocketFactory instead of opening
 * a plain one.
 */
package com.bradetro.net;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public class SocketConnection extends BaseConnection {
	
	private String host;
	private int port;
	private boolean ssl = false;

	public SocketConnection(String host, int port) {
		super();
		this.host = host;
		this.port = port;
	}

	public byte[] send(byte[] data) throws Exception {
		byte[] array;
		if(ssl){
			Socket socket = SecurityContext.sslSocketFactory.createSocket(host, port);
			try {
				OutputStream os = socket.getOutputStream();
				os.write(data);
				os.flush();
				
				InputStream is = socket.getInputStream();
				array = read(is);
				
				os.close();
				is.close();
			}catch (Exception e) {
				throw e;
			}finally{
				// The socket is closed even when writing or reading throws.
				socket.close();
			}
			
		}else{
			Socket socket = new Socket(host, port);
			try {
				OutputStream os = socket.getOutputStream();
				os.write(data);
				os.flush();
				// Half-closing the output tells the server the request is complete; read then
				// waits for the server to close.
				socket.shutdownOutput();
				
				InputStream is = socket.getInputStream();
				array = read(is);
				
				os.close();
				is.close();
			}catch (Exception e) {
				throw e;
			}finally{
				socket.close();
			}
		}
		
		return array;
	}

	public boolean isSSL() {
		return ssl;
	}

	public void setSSL(boolean ssl) {
		this.ssl = ssl;
	}

}
