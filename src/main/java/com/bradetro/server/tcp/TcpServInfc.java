/*
 * Caller-facing TCP server contract: openServer starts serving requests through the given handler,
 * closeServer stops it, and getters report port and charset.
 */
package com.bradetro.server.tcp;

import java.io.IOException;
import java.io.Serializable;

/**
 * TCP服务暴露的接口
 */
public interface TcpServInfc extends Serializable{

	public int getPort();
	
	public String getCharset();
	
	/**
	 * 打开服务调用此方法
	 * @param infc
	 * @throws IOException
	 */
	public void openServer(TcpWorkInfc infc) throws IOException;
	
	/**
	 * 关闭服务调用此方法
	 */
	public void closeServer();
}
