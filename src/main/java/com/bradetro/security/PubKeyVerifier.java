/*
 * Checks signatures against the public key of an X.509 certificate file, using SHA1withRSA by
 * default; the sign string is converted to bytes with StringUtil.hex2bytes before checking.
 */
package com.bradetro.security;

import com.bradetro.util.StringUtil;

import java.io.FileInputStream;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.CertificateFactory;

public class PubKeyVerifier implements Verifier {

	private PublicKey publicKey;
	
	private String algorithm = "SHA1withRSA";
	
	/**
	 * @param filepath 公钥文件，.crt
	 * @throws Exception 
	*/
	public PubKeyVerifier(String filepath) throws Exception {
		FileInputStream is = new FileInputStream(filepath);
		CertificateFactory factory = CertificateFactory.getInstance("X.509");
		publicKey = factory.generateCertificate(is).getPublicKey();
	}
	
	@Override
	public boolean verify(byte[] data, String sign) throws Exception {
		
		byte[] bytes = StringUtil.hex2bytes(sign);
		
		Signature signature = Signature.getInstance(algorithm);
		
		signature.initVerify(publicKey);
		
		signature.update(data);
		
		// Returns false for a well-formed signature that does not match; any setAlgorithm value
		// must match the one the signer used.
		return signature.verify(bytes);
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
