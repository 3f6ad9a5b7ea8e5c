package com.bradetro.security;

public interface Verifier {

	/**
	 * @Description: message verify
	 * @param data
	 * @param sign hex format
	 * @throws Exception
	 * @return boolean
	*/
	public boolean verify(byte[] data, String sign) throws Exception;
}
