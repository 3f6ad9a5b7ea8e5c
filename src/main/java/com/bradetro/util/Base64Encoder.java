/*
 * Encodes and decodes a slice of a byte array or a string as standard Base64 and writes the result
 * to a stream, returning how many bytes were written.
 */
package com.bradetro.util;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * Base64编解码（标准字母表，'='补位），由JDK的java.util.Base64完成
 */
public class Base64Encoder {

	/**
	 * @return 写出的字节数
	 */
	public int encode(byte[] data, int off, int length, OutputStream out) throws IOException {
		// Only the bytes from off up to off+length are encoded; for example the two bytes of "Ma"
		// give "TWE=", so 4 is returned.
		return write(java.util.Base64.getEncoder().encode(Arrays.copyOfRange(data, off, off + length)), out);
	}

	/**
	 * 解码时忽略换行等非Base64字符
	 * 
	 * @return 写出的字节数
	 */
	public int decode(byte[] data, int off, int length, OutputStream out) throws IOException {
		// The MIME decoder skips characters outside the Base64 alphabet, so line-wrapped input
		// decodes the same as unwrapped input.
		return write(java.util.Base64.getMimeDecoder().decode(Arrays.copyOfRange(data, off, off + length)), out);
	}

	public int decode(String data, OutputStream out) throws IOException {
		return write(java.util.Base64.getMimeDecoder().decode(data), out);
	}

	private static int write(byte[] bytes, OutputStream out) throws IOException {
		out.write(bytes);
		return bytes.length;
	}
}
