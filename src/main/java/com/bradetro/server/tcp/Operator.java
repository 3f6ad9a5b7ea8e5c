/*
 * Describes one read or write step on a channel, over bytes or text, where a result of -1 ends the
 * loop.
 */
package com.bradetro.server.tcp;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;

/**
 * 读写操作接口，返回-1表示操作结束
 */
interface Operator {

	public int io(SocketChannel channel, ByteBuffer buffer) throws IOException;

	public int io(SocketChannel channel, StringBuffer message) throws IOException;
}
