package com.bradetro.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.bradetro.security.Keys;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConnectionTest {

	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	private static String trusted;
	private static String lacking;
	private static HttpServer http;
	private static HttpsServer https;
	private static HttpsServer otherHost;

	@BeforeClass
	public static void start() throws Exception {
		File dir = folder.getRoot();
		Keys.pair(dir, "server", "ip:127.0.0.1");
		Keys.pair(dir, "other", "dns:other.invalid");
		trusted = Keys.trustStore(dir, "trusted.p12", "server", "other");
		lacking = Keys.trustStore(dir, "lacking.p12", "other");
		// Each server binds port 0 on loopback, and url reads the chosen port back.
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		otherHost = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(serverContext("server")));
		otherHost.setHttpsConfigurator(new HttpsConfigurator(serverContext("other")));
		for (HttpServer server : new HttpServer[] { http, https, otherHost }) {
			server.createContext("/", ConnectionTest::reply);
			server.start();
		}
	}

	@AfterClass
	public static void stop() {
		http.stop(0);
		https.stop(0);
		otherHost.stop(0);
	}

	private static SSLContext serverContext(String name) throws Exception {
		KeyStore store = KeyStore.getInstance("PKCS12");
		// The .pfx file is the PKCS12 key pair written by Keys.pair, under the shared password.
		store.load(new FileInputStream(new File(folder.getRoot(), name + ".pfx")), Keys.PASSWORD.toCharArray());
		KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		factory.init(store, Keys.PASSWORD.toCharArray());
		SSLContext context = SSLContext.getInstance("TLS");
		// Null trust managers and random source pick the platform defaults; the server asks for no
		// client certificate.
		context.init(factory.getKeyManagers(), null, null);
		return context;
	}

	private static void reply(HttpExchange exchange) throws IOException {
		// The body is read whole and sent back as UTF-8 after the prefix, so each test can tell
		// which request was answered.
		byte[] body = ("收到 " + new String(exchange.getRequestBody().readAllBytes(), "UTF-8")).getBytes("UTF-8");
		// The exact length is declared, so the client sees a fixed-length body.
		exchange.sendResponseHeaders(200, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	/**
	 * The request body goes out with send, and receive returns the whole reply, decoded as UTF-8.
	 */
	private static String post(Connection connection, String body) throws IOException {
		connection.send(body.getBytes("UTF-8"));
		return new String(connection.receive(), "UTF-8");
	}

	private static String url(HttpServer server) {
		// HttpsServer extends HttpServer, so the type test must be for HttpsServer to tell the two
		// apart.
		String scheme = server instanceof HttpsServer ? "https" : "http";
		return scheme + "://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	@Test
	public void httpPostsFormBody() throws Exception {
		HttpData data = new HttpData();
		data.put("name", "张三");
		data.put("amt", "1 2");

		// As asserted, the form data starts with version=1.0 though it was never put, the Chinese
		// name is percent-encoded from its UTF-8 bytes, and the space becomes '+'.
		assertEquals("收到 version=1.0&name=%E5%BC%A0%E4%B8%89&amt=1+2",
				post(new HttpConnection(url(http)), data.getData("UTF-8")));
	}

	@Test
	public void httpsTrustsOnlyTheStoreCertificates() throws Exception {
		SecurityContext.initSSLSocketFactory(trusted, Keys.PASSWORD);
		// The factory built from the trusted store is kept, because the next call replaces the one
		// SecurityContext returns.
		SSLSocketFactory trustedFactory = SecurityContext.getSslSocketFactory();
		assertEquals("收到 a", post(new HttpsConnection(url(https)), "a"));

		SecurityContext.initSSLSocketFactory(lacking, Keys.PASSWORD);
		// The lacking store does not hold the server certificate, so the handshake fails and the
		// post throws.
		assertThrows(IOException.class, () -> post(new HttpsConnection(url(https)), "b"));

		HttpsConnection own = new HttpsConnection(url(https));
		// A factory set on one connection takes the place of the one set through SecurityContext,
		// so this post succeeds.
		own.setSslsocketFactory(trustedFactory);
		assertEquals("收到 c", post(own, "c"));
	}

	@Test
	public void httpsOtherHostPassesOnlyWithIgnoreHostnameVerifier() throws Exception {
		SecurityContext.initSSLSocketFactory(trusted, Keys.PASSWORD);
		assertThrows(IOException.class, () -> post(new HttpsConnection(url(otherHost)), "a"));

		HttpsConnection ignoring = new HttpsConnection(url(otherHost));
		// With IgnoreHostnameVerifier set, the same certificate passes, as the next assertion
		// shows.
		ignoring.setHostnameVerifier(new IgnoreHostnameVerifier());
		assertEquals("收到 b", post(ignoring, "b"));
	}

	@Test
	public void socketOverTls() throws Exception {
		SecurityContext.initSSLSocketFactory(trusted, Keys.PASSWORD);
		// A TLS server socket using the server key pair on loopback, with a backlog of one, for
		// the single connection this test makes.
		final ServerSocket server = serverContext("server").getServerSocketFactory().createServerSocket(0, 1,
				java.net.InetAddress.getByName("127.0.0.1"));
		Thread thread = new Thread(() -> {
			try (Socket socket = server.accept()) {
				// Exactly four bytes are read, the length of "ping"; the reply is written and
				// flushed before the socket closes.
				byte[] request = socket.getInputStream().readNBytes(4);
				OutputStream out = socket.getOutputStream();
				out.write(("re:" + new String(request, "UTF-8")).getBytes("UTF-8"));
				out.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}
		});
		thread.start();
		SocketConnection connection = new SocketConnection("127.0.0.1", server.getLocalPort());
		connection.setSSL(true);

		// send writes the request and returns the bytes of the reply; the handshake succeeds with
		// the trusted store installed at the start of this test.
		assertEquals("re:ping", new String(connection.send("ping".getBytes("UTF-8")), "UTF-8"));
		// Joining the server thread before closing its socket makes sure the accept and reply have
		// finished.
		thread.join();
		server.close();
	}
}
