/*
 * Serves one accepted connection: wraps the socket in a NioChannel with a deadline and read
 * interest, reads the request text, passes it to the TcpWorkInfc handler, writes the reply, then
 * cleans up the channel.
 */
package com.bradetro.server.tcp;

import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;

/**
 * 实现业务代码(主体转换为接口实现)
 */
class ServWorking implements Runnable {
	/**
	 * The deadline is fixed when the object is built, 30 seconds later, not when run starts.
	 */
	private final long timeout = (30 * 1000L);
	private TcpWorkInfc infc;
	private final NioChannel channel;

	ServWorking(SocketChannel socketChannel, TcpWorkInfc infc) throws Exception {
		this.channel = new NioChannel(socketChannel, System.currentTimeMillis()
				+ timeout, SelectionKey.OP_READ);
		this.infc = infc;
	}

	public void run() {
		try {
			// Always false, so only the StringBuffer branch below runs.
			boolean use_byte = false;
			if (use_byte) {
				StringBuffer inbuffer = new StringBuffer();
				ByteBuffer buffer = ByteBuffer.allocate(NioServer.BUFFER_LENGTH);
				buffer.clear();
				channel.recv(buffer);
				inbuffer.append(new String(buffer.array(),NioServer.CHARSET));
				System.out.println("请求的内容："+inbuffer);
				StringBuffer outbuffer = infc.work(inbuffer);
				System.out.println("响应的内容："+outbuffer);
				buffer = ByteBuffer.wrap(outbuffer.toString().getBytes(
						NioServer.CHARSET));
				channel.send(buffer);
			} else {
				StringBuffer inbuffer = new StringBuffer();
				channel.recv(inbuffer);
				System.out.println("请求的内容："+inbuffer);
				StringBuffer outbuffer = infc.work(inbuffer);
				System.out.println("响应的内容："+outbuffer);
				channel.send(outbuffer);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			// Cleanup runs after success and after any exception, which is printed and not
			// rethrown.
			channel.cleanup();
		}
	}
}
