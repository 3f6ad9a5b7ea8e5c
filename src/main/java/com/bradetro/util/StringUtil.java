/*
 * Small null-aware string helpers and a hex-to-bytes converter.
 */
package com.bradetro.util;

public class StringUtil {

	/**
	 * 去掉首尾空白，null返回null
	 */
	public static String trim(String str) {
		return str == null ? null : str.trim();
	}

	/**
	 * null或空串返回true
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * 十六进制字符串转字节数组，EncryptUtil.hex的逆运算
	 */
	public static byte[] hex2bytes(String hex) {
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			// Each pair of characters is one byte, read base 16: "0aff" gives {10, -1}.
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}
}
