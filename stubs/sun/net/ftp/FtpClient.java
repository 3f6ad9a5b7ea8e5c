/*
 * Stand-in for JDK 6's sun.net.ftp.FtpClient, which JDK 7 replaced by an abstract class with another
 * API. It holds only the members that com.bradetro.ftp.Teftp calls, written from those calls, and
 * is patched into java.base (see README.md). Data connections are passive.
 */
package sun.net.ftp;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.Socket;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import sun.net.NetworkClient;
import sun.net.TelnetInputStream;
import sun.net.TelnetOutputStream;

public class FtpClient extends NetworkClient {

	private static final Pattern PASSIVE = Pattern.compile("(\\d+),(\\d+),(\\d+),(\\d+),(\\d+),(\\d+)");

	/**
	 * The transfer type: false for TYPE A, the type a new session starts in, true for TYPE I.
	 */
	private boolean binaryMode = false;

	/**
	 * The text of the last reply, all its lines.
	 */
	private String lastReply;

	public FtpClient(String host, int port) throws IOException {
		openServer(host, port);
		check(readServerResponse());
	}

	/**
	 * Sends the text as given, in NetworkClient's current encoding.
	 */
	public void sendServer(String cmd) throws IOException {
		if (!serverIsOpen()) {
			throw new IOException("not connected");
		}
		byte[] bytes = cmd.getBytes(encoding);
		serverOutput.write(bytes, 0, bytes.length);
		serverOutput.flush();
	}

	/**
	 * Reads one whole reply, the lines of a multi-line reply included, and returns its code.
	 */
	public int readServerResponse() throws IOException {
		String line = readLine();
		StringBuilder reply = new StringBuilder(line);
		if (line.length() > 3 && line.charAt(3) == '-') {
			String end = line.substring(0, 3) + " ";
			do {
				line = readLine();
				reply.append('\n').append(line);
			} while (!line.startsWith(end));
		}
		lastReply = reply.toString();
		try {
			return Integer.parseInt(line.substring(0, 3));
		} catch (RuntimeException e) {
			throw new IOException("bad reply: " + lastReply);
		}
	}

	public void login(String user, String password) throws IOException {
		if (command("USER " + user) == 331) {
			command("PASS " + password);
		}
	}

	public void ascii() throws IOException {
		command("TYPE A");
		binaryMode = false;
	}

	public void binary() throws IOException {
		command("TYPE I");
		binaryMode = true;
	}

	public void cd(String remoteDirectory) throws IOException {
		command("CWD " + remoteDirectory);
	}

	public void cdUp() throws IOException {
		command("CDUP");
	}

	public TelnetInputStream get(String filename) throws IOException {
		return download("RETR " + filename);
	}

	public TelnetInputStream nameList(String path) throws IOException {
		return download("NLST " + path);
	}

	public TelnetOutputStream put(String filename) throws IOException {
		final Socket data = openData("STOR " + filename);
		return new TelnetOutputStream(data.getOutputStream(), binaryMode) {
			private boolean closed = false;

			public void close() throws IOException {
				if (!closed) {
					closed = true;
					super.close();
					check(readServerResponse());
				}
			}
		};
	}

	/**
	 * Sends QUIT and closes the connection.
	 */
	public void closeServer() throws IOException {
		if (serverIsOpen()) {
			try {
				command("QUIT");
			} finally {
				super.closeServer();
			}
		}
	}

	private TelnetInputStream download(String cmd) throws IOException {
		final Socket data = openData(cmd);
		return new TelnetInputStream(data.getInputStream(), binaryMode) {
			private boolean closed = false;

			public void close() throws IOException {
				if (!closed) {
					closed = true;
					data.close();
					readServerResponse();
				}
			}
		};
	}

	/**
	 * Opens a passive data connection, then sends the command that uses it.
	 */
	private Socket openData(String cmd) throws IOException {
		command("PASV");
		Matcher m = PASSIVE.matcher(lastReply);
		if (!m.find()) {
			throw new IOException("bad reply: " + lastReply);
		}
		Socket data = new Socket(m.group(1) + "." + m.group(2) + "." + m.group(3) + "." + m.group(4),
				Integer.parseInt(m.group(5)) * 256 + Integer.parseInt(m.group(6)));
		try {
			command(cmd);
		} catch (IOException e) {
			data.close();
			throw e;
		}
		return data;
	}

	private int command(String cmd) throws IOException {
		sendServer(cmd + "\r\n");
		return check(readServerResponse());
	}

	private int check(int code) throws IOException {
		if (code >= 400) {
			throw new IOException(lastReply);
		}
		return code;
	}

	private String readLine() throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		int c;
		while ((c = serverInput.read()) != '\n') {
			if (c == -1) {
				throw new EOFException("connection closed");
			}
			if (c != '\r') {
				line.write(c);
			}
		}
		return line.toString(encoding);
	}
}
