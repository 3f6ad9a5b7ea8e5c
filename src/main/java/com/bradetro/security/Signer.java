package com.bradetro.security;

public interface Signer {

	/**
	 *	@Description: sign data with private key
	 *
	 * @param data
	 * @return string context
	 * @throws Exception
	*/
	public String sign(byte[] data) throws Exception;
}
