package com.bradetro.server.tcp;

import java.nio.channels.ClosedSelectorException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.util.Iterator;

/**
 * 监听连接，每个连接由一个ServWorking线程处理
 */
class ServListen implements Runnable {

	/**
	 * NioServer.closeServer clears this, and every listener that is running then ends.
	 */
	static volatile boolean SERVER_RUNNING = true;

	private final Selector selector;
	private final TcpWorkInfc infc;

	ServListen(Selector selector, TcpWorkInfc infc) {
		this.selector = selector;
		this.infc = infc;
		SERVER_RUNNING = true;
	}

	public void run() {
		while (SERVER_RUNNING) {
			try {
				selector.select();
				Iterator<SelectionKey> it = selector.selectedKeys().iterator();
				while (it.hasNext()) {
					SelectionKey key = it.next();
					it.remove();
					if (key.isAcceptable()) {
						SocketChannel channel = ((ServerSocketChannel) key.channel()).accept();
						if (channel != null) {
							new Thread(new ServWorking(channel, infc)).start();
						}
					}
				}
			} catch (ClosedSelectorException e) {
				// closeServer closed the selector
				return;
			} catch (Exception e) {
				// A failed connection is printed, and the listener goes on with the next one.
				if (SERVER_RUNNING) {
					e.printStackTrace();
				}
			}
		}
	}
}
