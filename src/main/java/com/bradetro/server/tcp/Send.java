/*
 * Writes to a client channel, either a caller's ByteBuffer or a StringBuffer encoded with the
 * shared charset; the static operate methods pass the single shared operator to Operation.operate
 * with OP_WRITE and a deadline.
 */
package com.bradetro.server.tcp;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;

/**
 * 写操作类
 */
class Send implements Operator{

	public int io(SocketChannel channel,ByteBuffer buffer) throws IOException{return channel.write(buffer);}

	@Override
	public int io(SocketChannel channel, StringBuffer message)
			throws IOException {
		ByteBuffer buffer=ByteBuffer.wrap(message.toString().getBytes(NioServer.CHARSET));
		channel.write(buffer);
		// Returns -1 however many bytes were written.
		return -1;
	}
	
	public static final void operate(SelectionKey key,ByteBuffer buffer,long endTime) throws IOException{
		Operation.operate(SelectionKey.OP_WRITE, key, buffer, endTime, operator);
	}
	
	public static final void operate(SelectionKey key,StringBuffer buffer,long endTime) throws IOException{
		Operation.operate(SelectionKey.OP_WRITE, key, buffer, endTime, operator);
	}
	
	public static final Send operator=new Send();
}
