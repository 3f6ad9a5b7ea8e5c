/*
 * Lets callers set NetworkClient's static encoding field, shared by every client.
 */
package com.bradetro.ftp;

import sun.net.NetworkClient;

public class INetworkClient extends NetworkClient {
	public static void setEncoding(String encodingStr){
		encoding = encodingStr;
	}
}
