/*
 * Runs the Teftp FTP client against an embedded FTP server started fresh for each test. The server
 * listens on loopback on a free port and has one user with write permission whose home is a
 * temporary folder. The tests log in, upload, list, download, change folders and send raw
 * commands, checking results on the server's disk where possible. Each test logs out itself, and
 * the server is stopped after every test.
 */
package com.bradetro.ftp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TeftpTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private FtpServer server;
	private int port;
	private File home;

	@Before
	public void start() throws Exception {
		home = folder.newFolder("home");
		FtpServerFactory factory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		// Port 0 lets the system choose a free port; the real one is read back after start.
		listener.setPort(0);
		factory.addListener("default", listener.createListener());
		BaseUser user = new BaseUser();
		user.setName("user");
		user.setPassword("secret");
		user.setHomeDirectory(home.getPath());
		// Without write permission the user could not upload or create folders.
		user.setAuthorities(Collections.singletonList(new WritePermission()));
		factory.setUserManager(new PropertiesUserManagerFactory().createUserManager());
		factory.getUserManager().save(user);
		server = factory.createServer();
		server.start();
		port = factory.getListener("default").getPort();
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void wrongPasswordIsRefused() throws Exception {
		// A wrong password makes login return false instead of throwing.
		assertFalse(new Teftp("127.0.0.1", port, "user", "wrong").login());
	}

	@Test
	public void uploadsListsAndDownloads() throws Exception {
		// 300 KiB of bytes from a fixed seed, the same on every run, large enough to need many
		// network reads in each direction.
		byte[] data = new byte[300 * 1024];
		new Random(7).nextBytes(data);
		File local = folder.newFile("local.bin");
		Files.write(local.toPath(), data);
		Teftp ftp = new Teftp("127.0.0.1", port, "user", "secret");
		assertTrue(ftp.login());

		// Neither /a nor /a/b exists yet; the check on the server's disk shows put creates the
		// missing folders.
		ftp.put(local.getPath(), "/a/b/c.txt");
		ftp.put("数据".getBytes("UTF-8"), "/a/d.bin");

		assertArrayEquals(data, Files.readAllBytes(new File(home, "a/b/c.txt").toPath()));
		assertArrayEquals("数据".getBytes("UTF-8"), Files.readAllBytes(new File(home, "a/d.bin").toPath()));
		// The listing gives bare file names, and the folder /a/b holds only the uploaded file.
		assertEquals(Collections.singletonList("c.txt"), ftp.fileNames("/a/b/"));
		File copy = new File(folder.getRoot(), "copy.bin");
		ftp.get("/a/b/c.txt", copy.getPath());
		assertArrayEquals(data, Files.readAllBytes(copy.toPath()));
		assertArrayEquals("数据".getBytes("UTF-8"), ftp.getToArray("/a/d.bin"));
		// Fetching a file that does not exist throws rather than returning an empty array.
		assertThrows(IOException.class, () -> ftp.getToArray("/a/none.bin"));
		ftp.logout();
	}

	@Test
	public void listsAFolderLongerThanOneRead() throws Exception {
		// 150 names of 31 characters each make about 4650 bytes of listing, more than one read
		// returns.
		File many = new File(home, "many");
		many.mkdir();
		List<String> expected = new ArrayList<String>();
		for (int i = 0; i < 150; i++) {
			expected.add(String.format("a-rather-long-file-name-%03d.txt", i));
			new File(many, expected.get(i)).createNewFile();
		}
		Teftp ftp = new Teftp("127.0.0.1", port, "user", "secret");
		assertTrue(ftp.login());

		List<String> names = ftp.fileNames("/many");
		// The server's order is not fixed, so the names are sorted before comparing.
		Collections.sort(names);
		assertEquals(expected, names);
		ftp.logout();
	}

	@Test
	public void changesFolderAndSendsRawCommands() throws Exception {
		new File(home, "a").mkdir();
		Teftp ftp = new Teftp("127.0.0.1", port, "user", "secret");
		assertTrue(ftp.login());

		ftp.cd("/a");
		// sendServer returns the server's reply code; 257 is FTP's reply for PWD, so the raw
		// command passes through after cd.
		assertEquals(257, ftp.sendServer("PWD\r\n"));
		ftp.cdUp();
		assertEquals(257, ftp.sendServer("PWD\r\n"));
		// Changing to a folder that does not exist throws IOException.
		assertThrows(IOException.class, () -> ftp.cd("/none"));
		ftp.logout();
		// After logout the control connection is gone, so a raw command throws.
		assertThrows(IOException.class, () -> ftp.sendServer("PWD\r\n"));
	}
}
