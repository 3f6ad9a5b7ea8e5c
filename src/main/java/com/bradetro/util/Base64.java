package com.bradetro.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

/**
 * 采用固定编码生成base64ed值,解码,参指定编码解码
 */
public class Base64 {

	/**
	 * A single encoder instance serves all the static methods.
	 */
	private static final Base64Encoder encoder = new Base64Encoder();

	/**
	 * Encodes a chunk of data.
	 * 
	 * @param bytes
	 *            byte array to be encoded
	 * @return array containing encoded data
	 */
	public static byte[] encode(final byte[] bytes) {
		// This is the exact padded length, 4 chars for every started 3-byte group; for example, 5
		// bytes give (5+2)/3*4 = 8.
		final int size = (bytes.length + 2) / 3 * 4;
		final ByteArrayOutputStream baos = new ByteArrayOutputStream(size);
		try {
			encoder.encode(bytes, 0, bytes.length, baos);
		} catch (final IOException e) {
			// Output goes to an in-memory stream, so the checked IOException is rethrown
			// unchecked.
			throw new RuntimeException("exception encoding base64 string: "
					+ e);
		}

		return baos.toByteArray();
	}

	/**
	 * Encodes a chunk of data.
	 * 
	 * @param bytes
	 *            byte array to be encoded
	 * @param out
	 *            output stream where the encoded bytes will be written
	 * @return number of bytes written
	 * @throws IOException
	 *             I/O error occured
	 */
	public static int encode(final byte[] bytes, final OutputStream out)
			throws IOException {
		return encoder.encode(bytes, 0, bytes.length, out);
	}

	/**
	 * Encodes a chunk of data.
	 * 
	 * @param bytes
	 *            byte array to be encoded
	 * @param offset
	 *            start position
	 * @param len
	 *            number of byte to be encoded
	 * @param out
	 *            output stream where the encoded bytes will be written
	 * @return number of bytes written
	 * @throws IOException
	 *             I/O error occured
	 */
	public static int encode(final byte[] bytes, final int offset,
			final int len, final OutputStream out) throws IOException {
		return encoder.encode(bytes, offset, len, out);
	}

	/**
	 * Decodes a chunk of data.
	 * 
	 * @param bytes
	 *            byte array to be decoded
	 * @return array containing decoded data
	 */
	public static byte[] decode(final byte[] bytes) {
		// This is only a capacity hint; 8 chars give 6 bytes, padding makes the real result
		// shorter, and the stream grows if needed.
		final int size = bytes.length / 4 * 3;
		final ByteArrayOutputStream baos = new ByteArrayOutputStream(size);
		try {
			encoder.decode(bytes, 0, bytes.length, baos);
		} catch (final IOException e) {
			throw new RuntimeException("exception decoding base64 string: "
					+ e);
		}

		return baos.toByteArray();
	}

	/**
	 * 解码字符串
	 * 
	 * @param encoded
	 * @return
	 */
	public static byte[] decode(final String encoded) {
		// This is the same estimate, counted in chars of the string.
		final int size = encoded.length() / 4 * 3;
		final ByteArrayOutputStream baos = new ByteArrayOutputStream(size);
		try {
			encoder.decode(encoded, baos);
		} catch (final IOException e) {
			throw new RuntimeException("exception decoding base64 string: "
					+ e);
		}

		return baos.toByteArray();
	}

	/* decodes the chunk of data. */
	public static int decode(final String encoded, final OutputStream out)
			throws IOException {
		return encoder.decode(encoded, out);
	}

	/**
	 * 指定编码加密
	 * 
	 * @param str
	 * @param encode
	 * @return
	 * @throws UnsupportedEncodingException
	 */
	public static String encode(String str, String encode)
			throws UnsupportedEncodingException {
		// Input that StringUtil.isEmpty accepts yields "" without calling the encoder.
		if (StringUtil.isEmpty(str))
			return "";
		else
			return new String(encode(str.getBytes(encode)), encode);
	}

	/**
	 * 指定编码解密
	 * 
	 * @param str
	 * @param encode
	 * @return
	 * @throws UnsupportedEncodingException
	 */
	public static String decode(String str, String encode)
			throws UnsupportedEncodingException {
		if (StringUtil.isEmpty(str))
			return "";
		else {
			// str is read as Base64 text in this charset, and the decoded bytes are read back with
			// the same charset.
			return new String(decode(str.getBytes(encode)), encode);
		}
	}

	public static void main(String args[]) throws Exception {

	}
}
