/*
 * Signs data with the private key read from a PKCS12 file, using SHA1withRSA unless setAlgorithm
 * changes it, and returns the signature as the string EncryptUtil.hex makes of it.
 */
package com.bradetro.security;

import com.bradetro.util.EncryptUtil;

import java.security.PrivateKey;
import java.security.Signature;

public class PriKeySigner implements Signer {
		
	private PrivateKey privateKey;

	private String algorithm = "SHA1withRSA";
	/**
	 * @param filepath 密钥文件路径
	 * @param password 证书密码
	*/
	public PriKeySigner(String filepath, String password) throws Exception {
		privateKey = SecurityUtil.getPrivateKeyFromPFX(filepath, password);
	}

	/**
	 * {@link Signer#sign(byte[])}
	*/
	@Override
	public String sign(byte[] data) throws Exception {
		// A new Signature is made on each call, so the algorithm can change between calls.
		Signature signature = Signature.getInstance(algorithm);
		
		signature.initSign(privateKey);
		
		signature.update(data);
		
		return EncryptUtil.hex(signature.sign());
	}

	/**
	 * @return the algorithm
	 */
	public String getAlgorithm() {
		return algorithm;
	}

	/**
	 * @param algorithm the algorithm to set
	 */
	public void setAlgorithm(String algorithm) {
		this.algorithm = algorithm;
	}
}
