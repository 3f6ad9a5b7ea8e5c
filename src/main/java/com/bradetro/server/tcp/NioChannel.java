/*
 * Wraps one accepted socket so that every read and write on it must finish before one fixed
 * deadline. The constructor switches the socket to non-blocking mode and registers it with a
 * selector of its own. The recv and send overloads only forward the key, the buffer and the
 * deadline to Recv.operate or Send.operate. Calling cleanup when the connection is done releases
 * the key, the selector and the socket.
 */
package com.bradetro.server.tcp;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;

/**
 * 一个连接的非阻塞通道，读写都在endTime之前完成
 */
class NioChannel {

	private final SocketChannel channel;
	/**
	 * Absolute time in milliseconds, shared by every recv and send on this connection; later calls
	 * get whatever time is left, not a fresh timeout.
	 */
	private final long endTime;
	private final Selector selector;
	private final SelectionKey key;

	NioChannel(SocketChannel channel, long endTime, int ops) throws IOException {
		this.channel = channel;
		this.endTime = endTime;
		// A channel must be non-blocking before it can be registered with a selector; register
		// throws otherwise.
		channel.configureBlocking(false);
		// A selector per connection, so a wait on it wakes only for this socket and not for
		// others.
		this.selector = Selector.open();
		this.key = channel.register(selector, ops);
	}

	void recv(ByteBuffer buffer) throws IOException {
		Recv.operate(key, buffer, endTime);
	}

	void recv(StringBuffer buffer) throws IOException {
		Recv.operate(key, buffer, endTime);
	}

	void send(ByteBuffer buffer) throws IOException {
		Send.operate(key, buffer, endTime);
	}

	void send(StringBuffer buffer) throws IOException {
		Send.operate(key, buffer, endTime);
	}

	/**
	 * Releases the key, the selector and the channel; failures are ignored.
	 */
	void cleanup() {
		key.cancel();
		try {
			selector.close();
		} catch (IOException e) {
		}
		try {
			channel.close();
		} catch (IOException e) {
		}
	}
}
