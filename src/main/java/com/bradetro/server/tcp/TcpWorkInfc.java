/*
 * Request handler: receives the decoded request text and returns the reply text to send back.
 */
package com.bradetro.server.tcp;

import java.io.IOException;
import java.io.Serializable;

/**
 * 需要实现的接口
 */
public interface TcpWorkInfc extends Serializable{
	public StringBuffer work(StringBuffer message) throws IOException;
}
