/*
 * Reads from a client channel, either raw into a caller's buffer or as one decoded chunk appended
 * to a StringBuffer; the static operate methods pass the single shared operator to
 * Operation.operate with OP_READ and a deadline.
 */
package com.bradetro.server.tcp;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;

/**
 * 读操作类
 */
class Recv implements Operator{
	
	public  int io(SocketChannel channel,ByteBuffer buffer) throws IOException{
		return channel.read(buffer);
	}

	public int io(SocketChannel channel, StringBuffer message)
			throws IOException {
	    ByteBuffer buffer=ByteBuffer.allocate(6*1024);
	    buffer.clear();
	    int r=0;
	    if((r=channel.read(buffer))>=0){
	    	// Decodes the whole 6144-byte array with the shared charset; trim drops the unfilled
	    	// zero bytes left at the end.
	    	String received=new String(buffer.array(),NioServer.CHARSET).trim();
	    	message.append(received);
	    }
		return r;
	}
	
	/********************************** 静态区 **********************************/
	
	public static final void operate(SelectionKey key,ByteBuffer buffer,long endTime) throws IOException{
		Operation.operate(SelectionKey.OP_READ, key, buffer, endTime, operator);
	}
	public static final void operate(SelectionKey key,StringBuffer buffer,long endTime) throws IOException{
		Operation.operate(SelectionKey.OP_READ, key, buffer, endTime, operator);
	}

	public static final Recv operator=new Recv();
}
