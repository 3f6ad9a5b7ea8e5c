/*
 * Starts the NIO TCP server on port 9000 with the default charset, answering requests through
 * TestTcpWork.
 */
package com.bradetro.server;

import com.bradetro.server.tcp.TcpServInfc;
import com.bradetro.server.tcp.TcpServUtil;

public class TestDemo {

	public static void main(String[] args) throws Exception {
		TcpServInfc infc=TcpServUtil.newTcpServer(9000, "");
		infc.openServer(new TestTcpWork());
	}
}
