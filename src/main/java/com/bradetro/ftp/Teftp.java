package com.bradetro.ftp;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringTokenizer;

import sun.net.TelnetInputStream;
import sun.net.TelnetOutputStream;
import sun.net.ftp.FtpClient;

/**
 * FTP客户端
 */
public class Teftp {
	/**
	 * 一次读写的缓冲区字节数
	 */
	private final int BUFFER_SIZE = 204800;// 200K
	/**
	 * 标示ftp客户端
	 */
	private FtpClient ftpClient;
	/**
	 * 标示ftp服务器ip地址
	 */
	private String ipAddress;
	/**
	 * 标示ftp服务器端口
	 */
	private int ipPort;
	/**
	 * 标示ftp服务器用户帐号。
	 */
	private String userName;
	/**
	 * 标示与服务器用户对应的密码。
	 */
	private String passWord;
	/**
	 * 与服务器判断是否已经登陆,true为登陆成功
	 */
	private boolean islogin = false;

	/**
	 * 构造方法
	 * 
	 * @param String
	 *            ip 服务器IP地址
	 * @param int
	 *            port 服务器端口
	 * @param String
	 *            Usename 标示登陆服务器帐号。
	 * @param String
	 *            password 标示登陆服务器帐号对应的密码。
	 */
	public Teftp(String ip, int port, String username, String password)
			throws IOException {
		this.ipAddress = new String(ip);
		this.ipPort = port;
		this.ftpClient = new FtpClient(this.ipAddress, this.ipPort);
		this.userName = new String(username);
		this.passWord = new String(password);
		// Only this constructor sets the shared static encoding to GBK. Because it is static, it
		// affects every FtpClient, and the three-argument constructor leaves it as it was.
		INetworkClient.setEncoding("GBK");
	}

	/**
	 * 本构造默认为21端口的FTP服务器
	 * 
	 * @param String
	 *            ip 服务器IP地址
	 * @param String
	 *            Usename 标示登陆服务器帐号。
	 * @param String
	 *            password 标示登陆服务器帐号对应的密码。
	 */
	public Teftp(String ip, String username, String password) throws IOException {
		this.ipAddress = new String(ip);
		this.ipPort = 21;
		this.ftpClient = new FtpClient(this.ipAddress, this.ipPort);
		this.userName = new String(username);
		this.passWord = new String(password);
	}

	public int sendServer(String command) throws IOException {
		this.ftpClient.sendServer(command);
		// command is sent as given, so callers must append "\r\n" themselves. The numeric reply
		// code is returned but not checked here.
		return this.ftpClient.readServerResponse();
	}

	/**
	 * 本方法用于登陆服务器。
	 * 
	 * @return boolean 是否成功登陆
	 */
	public boolean login() {
		try {
			this.ftpClient.login(this.userName, this.passWord);
			// islogin is true only when login returned without throwing. A failure is printed and
			// reported as false rather than thrown.
			this.islogin = true;
		} catch (IOException e) {
			e.printStackTrace();
			this.islogin = false;
		}
		return this.islogin;
	}

	/**
	 * 本方法用于登出服务器
	 * 
	 * @throws IOException
	 */
	public void logout() throws IOException {
		try {
			this.ftpClient.closeServer();
		} catch (IOException e) {
			e.printStackTrace();
			// If closing fails, QUIT is sent as a fallback. An exception from that send propagates
			// to the caller.
			this.sendServer("QUIT\r\n");
		}
	}

	/**
	 * 本方法用于将数据类型修正为ASCii码。
	 * 
	 * @throws IOException
	 */
	public void ascii() throws IOException {
		this.ftpClient.ascii();
	}

	/**
	 * 本方法用于将数据类型修正为二进制。
	 * 
	 * @throws IOException
	 */
	public void binary() throws IOException {
		this.ftpClient.binary();
	}

	/**
	 * 本方法用于将工作路径移动到指定文件夹。
	 * 
	 * @param remoteDirectory
	 *            工作文件夹路径。
	 * @throws IOException
	 */
	public void cd(String remoteDirectory) throws IOException {
		this.ftpClient.cd(remoteDirectory);
	}

	/**
	 * 本方法用于返回上级目录。
	 * 
	 * @throws IOException
	 */
	public void cdUp() throws IOException {
		this.ftpClient.cdUp();
	}

	/**
	 * 通过服务器获取文件流
	 * 
	 * @param source
	 * @return
	 * @throws IOException
	 */
	public TelnetInputStream get(String source) throws IOException {
		return this.ftpClient.get(source);
	}

	/**
	 * 将文件写入服务器
	 * 
	 * @param source
	 * @return
	 * @throws IOException
	 */
	public TelnetOutputStream put(String source) throws IOException {
		return this.ftpClient.put(source);
	}

	/**
	 * 系统PathName目录文件列表显示
	 */

	public TelnetInputStream nameList(String path) throws IOException {
		return this.ftpClient.nameList(path);
	}

	/**
	 * 创建所有文件夹
	 * 
	 * @param pathList
	 *            path 目录路径
	 * @throws IOException
	 */
	public void buildList(String pathList) throws IOException {
		this.ascii();
		StringTokenizer s = new StringTokenizer(pathList, "/");
		String pathName = "";
		while (s.hasMoreTokens()) {
			pathName += "/" + s.nextToken();
			// One XMKD is sent per path prefix, so "/a/b" sends XMKD /a and then XMKD /a/b.
			// Replies are read but not checked, so directories that already exist do not stop the
			// loop. Empty segments are skipped by StringTokenizer.
			this.sendServer("XMKD " + pathName + "\r\n");
		}
		// The method always leaves the connection in binary mode, whatever mode was set before.
		this.binary();
	}

	/**
	 * 获取指定目录的文件列表
	 */
	public List<String> fileNames(String fullPath) throws IOException {
		this.ascii();
		TelnetInputStream list = this.nameList(fullPath);
		ByteArrayOutputStream listed = new ByteArrayOutputStream();
		byte[] names = new byte[2048];
		int bufsize = 0;
		while ((bufsize = list.read(names, 0, names.length)) != -1)
			listed.write(names, 0, bufsize);
		list.close();
		names = listed.toByteArray();
		bufsize = names.length;
		List<String> namesList = new ArrayList<String>();
		int j = 0;
		for (int i = 0; i < bufsize; i++) {
			if (names[i] == '\n') {
				// Each name ends at a '\n' byte, and j moves to the byte after it.
				namesList.add(iso2Gbk(new String(names, j, i - j, "ISO-8859-1")));
				j = i + 1;
			}
		}
		return namesList;
	}

	/**
	 * 将按ISO-8859-1读取的字符串转编码为GBK
	 * 
	 * @param str
	 * @return
	 * @throws java.io.UnsupportedEncodingException
	 */
	private String iso2Gbk(String str) throws UnsupportedEncodingException {
		// ISO-8859-1 maps each char back to exactly one byte, so this round trip recovers the raw
		// bytes before they are decoded as GBK.
		return new String(str.getBytes("ISO-8859-1"), "GBK");
	}

	/**
	 * 将本地服务器文件上传到远程服务器
	 * 
	 * @param source
	 * @param destination
	 * @throws IOException
	 */
	public void put(String source, String destination) throws IOException {
		TelnetOutputStream out = null;
		TelnetInputStream in = null;
		try {
			// The directory part is everything before the last '/'. For example, "/home/x/f.txt"
			// builds "/home/x"; a name without a '/' builds nothing.
			this.buildList(destination.substring(0, Math.max(0, destination
					.lastIndexOf("/"))));
			// The upload is forced into binary mode so the file bytes are transferred unchanged.
			this.binary();
			out = this.put(destination);
			in = new TelnetInputStream(new FileInputStream(source), true);

			byte[] buf = new byte[BUFFER_SIZE];
			int bufsize = 0;
			/* read from file write to remote server */
			while ((bufsize = in.read(buf, 0, buf.length)) != -1)
				out.write(buf, 0, bufsize);
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}finally{
			if(in!=null){
				in.close();
			}
			if(out!=null){
				out.close();
			}
		}
	}

	/**
	 * 向服务器传byte[]
	 * @param sourceData
	 * @param destination
	 * @throws IOException
	 */
	public void put(byte[] sourceData, String destination) throws IOException {
		TelnetOutputStream out = null;
		try {
			this.buildList(destination.substring(0, Math.max(0, destination
					.lastIndexOf("/"))));
			this.binary();
			out = this.put(destination);
			out.write(sourceData, 0, sourceData.length);
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}finally{
			if(out!=null){
				out.close();
			}
		}
	}
	
	/**
	 * 从远程服务器down文件到本地
	 * 
	 * @param sourceFileName
	 * @param destinationFileName
	 * @throws IOException
	 */
	public void get(String sourceFileName, String destinationFileName)
			throws IOException {
		TelnetInputStream in = null;
		FileOutputStream out = null;
		try {
			this.binary();
			in = this.get(sourceFileName);
			out = new FileOutputStream(destinationFileName);

			byte[] buf = new byte[BUFFER_SIZE];
			int bufsize = 0;
			while ((bufsize = in.read(buf, 0, buf.length)) != -1)
				out.write(buf, 0, bufsize);

		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}finally{
			if(out!=null){
				out.close();
			}
			if(in!=null){
				in.close();
			}
		}
	}
	
	public byte[] getToArray(String sourceFileName) throws IOException {
		TelnetInputStream in = null;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			this.binary();
			in = this.get(sourceFileName);

			byte[] buf = new byte[BUFFER_SIZE];
			int bufsize = 0;
			while ((bufsize = in.read(buf, 0, buf.length)) != -1)
				out.write(buf, 0, bufsize);
			// The array is taken before the finally block runs. Closing a ByteArrayOutputStream
			// does not affect the returned bytes.
			return out.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}finally{
			if(out!=null){
				out.close();
			}
			if(in!=null){
				in.close();
			}
		}
	}
	

	public static void main(String[] args) throws IOException {
		Teftp fUp = new Teftp("172.16.0.142", 22, "ivr", "password");
		fUp.login();
		FileInputStream fin = new FileInputStream("d:\\wapPush.txt");
		byte[] data = new byte[20480000];
		int len = fin.read(data, 0, data.length);
		fin.close();
		fUp.put(Arrays.copyOf(data, Math.max(len, 0)), "/home/cdr/wapPush.txt");
		fUp.logout();
		System.out.println("程序运行完成！");
		
		StringTokenizer s = new StringTokenizer("/home/bank/", "/");
		while (s.hasMoreTokens()) {
			System.out.println(s.nextToken());
		}
	}
}
