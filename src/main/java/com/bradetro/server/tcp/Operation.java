package com.bradetro.server.tcp;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;

/**
 * 读写操作执行类
 */
class Operation {

	/**
	 * Runs operator.io each time the key's channel is ready for op (SelectionKey.OP_READ or
	 * OP_WRITE), until io returns -1 or the buffer has no room left.
	 */
	static void operate(int op, SelectionKey key, ByteBuffer buffer, long endTime, Operator operator)
			throws IOException {
		SocketChannel channel = (SocketChannel) key.channel();
		while (buffer.hasRemaining()) {
			await(op, key, endTime);
			if (operator.io(channel, buffer) == -1) {
				break;
			}
		}
	}

	/**
	 * Runs operator.io each time the key's channel is ready for op, until io returns -1.
	 */
	static void operate(int op, SelectionKey key, StringBuffer buffer, long endTime, Operator operator)
			throws IOException {
		SocketChannel channel = (SocketChannel) key.channel();
		do {
			await(op, key, endTime);
		} while (operator.io(channel, buffer) != -1);
	}

	/**
	 * Waits on the key's own selector until the channel is ready for op; past endTime it throws.
	 */
	private static void await(int op, SelectionKey key, long endTime) throws IOException {
		key.interestOps(op);
		while (true) {
			long wait = endTime - System.currentTimeMillis();
			if (wait <= 0) {
				throw new SocketTimeoutException("timed out");
			}
			if (key.selector().select(wait) > 0) {
				key.selector().selectedKeys().clear();
				return;
			}
		}
	}
}
