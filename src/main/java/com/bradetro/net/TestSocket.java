/*
 * Sends one UTF-8 test message to a server on local port 9000 and prints the reply.
 */
package com.bradetro.net;

public class TestSocket {
	public static void main(String[] args) throws Exception {
		SocketConnection socket = new SocketConnection("127.0.0.1", 9000);
		byte[] out = socket.send("发送测试000000".getBytes("utf-8"));

		System.out.println(new String(out, "utf-8"));
	}
}
