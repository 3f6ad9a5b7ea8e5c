/*
 * Runs a non-blocking TCP listener: openServer binds a server channel to the port, registers it
 * for accept on a new selector, and hands the selector and handler to a new ServListen thread.
 * closeServer clears the static ServListen running flag, then closes the selector and the channel,
 * nulling both even if closing fails.
 */
package com.bradetro.server.tcp;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.ServerSocketChannel;

/**
 * NIO-Tcp服务
 */
class NioServer implements TcpServInfc {
	
	private static final long serialVersionUID = 1L;
	static String CHARSET="UTF-8";
	static int BUFFER_LENGTH=10240;
	
	int port=8600;
	Selector selector=null;
	ServerSocketChannel server=null;
	
	public NioServer(){}
	public NioServer(int port,String charset){
		// Ports of 1024 or below are ignored and 8600 is kept; a non-empty charset replaces the
		// static CHARSET for every instance.
		if(port>1024){this.port=port;}
		if(null!=charset&&!"".equals(charset)){CHARSET=charset;}
	}
	
	public void openServer(TcpWorkInfc infc) throws IOException {
		selector=Selector.open();
		server=ServerSocketChannel.open();
		server.configureBlocking(false);
		server.socket().bind(new InetSocketAddress(this.port));
		server.register(selector, SelectionKey.OP_ACCEPT);
		System.out.println("the server is running ... "+port);
		new Thread(new ServListen(selector,infc)).start();
	}
	
	public void closeServer(){
		ServListen.SERVER_RUNNING=false;
		try {
			this.selector.close();
			this.server.close();
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			this.selector=null;
			this.server=null;
		}
	}
	public String getCharset(){return CHARSET;}
	public int getPort(){return this.port;}
}
