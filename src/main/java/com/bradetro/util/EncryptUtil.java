/*
 * Computes MD5 digests of strings and renders the 16 digest bytes as lowercase hex or as Base64
 * text; main prints both forms for "123".
 */
package com.bradetro.util;

import com.bradetro.system.EncryptException;

import java.security.MessageDigest;

public class EncryptUtil
{

	public static byte[] md5(String value, String encode) throws EncryptException
	{
		try
		{
			MessageDigest md = MessageDigest.getInstance("MD5");
			// A null or blank encoding falls back to the platform default charset, so results can
			// differ between machines.
			if (encode == null || "".equals(encode.trim()))
			{
				md.update(value.getBytes());
			}
			else
			{
				md.update(value.getBytes(encode));
			}

			return md.digest();
		}
		catch (Exception e)
		{
			// Any failure, such as an unknown encoding name, is wrapped in EncryptException.
			throw new EncryptException(e);
		}
	}

	public static byte[] md5(String value) throws EncryptException
	{
		return md5(value, null);
	}

	public static String hex(byte[] byteArray)
	{
		int i = 0;
		StringBuffer buf = new StringBuffer("");

		for (int offset = 0; offset < byteArray.length; offset++)
		{
			i = byteArray[offset];
			// Bytes are signed, so -1 becomes 255, giving "ff"; values below 16 get a leading
			// zero, e.g. 10 gives "0a", so each byte yields two digits.
			if (i < 0)
				i += 256;
			if (i < 16)
				buf.append("0");
			buf.append(Integer.toHexString(i));
		}

		return buf.toString();
	}

	public static String b64_encoder(byte[] byteArray)
	{
		return new String(Base64.encode(byteArray));
	}

	public static String hex_md5(String value) throws EncryptException
	{
		return hex(md5(value));
	}

	public static String b64_md5(String value) throws EncryptException
	{
		return b64_encoder(md5(value));
	}

	public static void main(String[] args) throws EncryptException
	{
		System.out.println(hex_md5("123"));
		System.out.println(b64_md5("123"));
	}

}
