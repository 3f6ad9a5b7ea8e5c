package com.bradetro.net;

import java.io.IOException;

/**
 * 
 * ClassName: Connection <br/>  
 * 
 * 	网络连接接口<br/>
 * 
 * 
 */
public interface Connection {
	/**
	 * 发送消息
	 */
	public void send(byte[] data) throws IOException;
	/**
	 * 接收消息
	 */
	public byte[] receive() throws IOException;
}
