package com.bradetro.security;

public interface Verifier {

	/**
	 * @Description: message verify
	 * @param sgn
	 * @param msg hex format
	 * @throws Exception
	 * @return boolean
	*/
	public boolean verify(byte[] sgn, String msg) throws Exception;
}
