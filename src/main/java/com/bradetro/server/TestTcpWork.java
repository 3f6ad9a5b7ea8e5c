/*
 * Sample request handler that ignores the received text and always returns the same fixed reply
 * string.
 */
package com.bradetro.server;

import com.bradetro.server.tcp.TcpWorkInfc;

import java.io.IOException;

public class TestTcpWork implements TcpWorkInfc {

	private static final long serialVersionUID = 1L;

	@Override
	public StringBuffer work(StringBuffer recv) throws IOException {
		return new StringBuffer("正常返回000000");
	}

}
