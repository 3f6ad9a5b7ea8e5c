/*
 * Runs the TCP server on a free port with a handler that puts a fixed prefix before each message.
 * Two clients send at once and each gets its own reply, while a third client stays connected and
 * sends nothing until the server closes it at its deadline. After closeServer the port is bound
 * again directly, and a second server is opened there with a null second argument and answers one
 * request.
 */
package com.bradetro.server.tcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bradetro.net.SocketConnection;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;

public class TcpServerTest {

	/**
	 * The handler returns the message with a fixed prefix, so each reply shows which request it
	 * answers.
	 */
	private static final TcpWorkInfc WORK = message -> new StringBuffer("回复" + message);

	private static String send(int port, String request) throws Exception {
		return new String(new SocketConnection("127.0.0.1", port).send(request.getBytes("UTF-8")), "UTF-8");
	}

	/**
	 * Binds port 0 to get a free port from the system, then closes it so the server can take that
	 * port.
	 */
	private static int freePort() throws Exception {
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	@Test
	public void servesClientsDropsSilentOneAndCloses() throws Exception {
		int port = freePort();
		TcpServInfc server = TcpServUtil.newTcpServer(port, "");
		server.openServer(WORK);
		try (Socket silent = new Socket("127.0.0.1", port)) {
			long start = System.currentTimeMillis();
			ExecutorService clients = Executors.newFixedThreadPool(2);
			List<Future<String>> replies = new ArrayList<Future<String>>();
			for (int i = 0; i < 2; i++) {
				final String request = "请求" + i;
				replies.add(clients.submit(() -> send(port, request)));
			}
			assertEquals("回复请求0", replies.get(0).get());
			assertEquals("回复请求1", replies.get(1).get());
			clients.shutdown();

			// The silent client is closed by the server at the 30 s deadline.
			silent.setSoTimeout(40000);
			// read returns -1 when the server closes the connection; the 40 s socket timeout is
			// longer than the 30 s deadline, so a timeout would fail the test instead.
			assertEquals(-1, silent.getInputStream().read());
			// 29000 rather than 30000 leaves room for clock and scheduling slack.
			assertTrue(System.currentTimeMillis() - start >= 29000);
		}
		server.closeServer();

		// Binding and closing a plain server socket on the port shows closeServer released it.
		new ServerSocket(port).close();
		TcpServInfc again = TcpServUtil.newTcpServer(port, null);
		again.openServer(WORK);
		assertEquals("回复再次", send(port, "再次"));
		again.closeServer();
	}
}
