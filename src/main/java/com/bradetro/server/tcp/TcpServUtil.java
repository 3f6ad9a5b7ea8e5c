/*
 * Creates the NIO server, either with the default port 8600 or with a given port and charset.
 */
package com.bradetro.server.tcp;

public class TcpServUtil {
	
	public static TcpServInfc newTcpServer(){
		return new NioServer();
	}
	
	public static TcpServInfc newTcpServer(int port,String charset){
		return new NioServer(port, charset);
	}
}
