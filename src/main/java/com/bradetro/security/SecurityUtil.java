package com.bradetro.security;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

/**
 * 
 * ClassName: SecurityUtil <br/>  
 * 
 */
public class SecurityUtil {
	/*
	 * 摘要计算算法
	 */
	public final static String DEFAULT_DIGEST_ALGORITHM = "MD5";

	/*
	 * 签名计算算法
	 */
	public final static String DEFAULT_SIGNATURE_ALGORITHM = "SHA1withRSA";
	
	/**
	 * @Description: 读取私钥文件，.pfx
	 * @throws Exception 
	*/
	public static PrivateKey getPrivateKeyFromPFX(String filepath, String password) throws Exception {
		
		KeyStore keyStore = KeyStore.getInstance("PKCS12");

		FileInputStream fis = new FileInputStream(filepath);

		keyStore.load(fis, password.toCharArray());
		fis.close();

		Enumeration<String> aliases = keyStore.aliases();
		String alias = aliases.nextElement();

		return (PrivateKey) keyStore.getKey(alias, password.toCharArray());
	}

	/**
	 * @Description: return digest of data after digest algorithm
	 * @param data
	 * @param algorithm digest algorithm
	 * @throws Exception
	 * @return byte[]
	*/
	public static byte[] digest(byte[] data, String algorithm) throws Exception {
		MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
		messageDigest.update(data);
		return messageDigest.digest();
	}
	/**
	 * @Description: 摘要计算
	 * @param data
	 * @throws Exception
	 * @return byte[]
	*/
	public static byte[] digest(byte[] data) throws Exception {
		return digest(data, DEFAULT_DIGEST_ALGORITHM);
	}	
	
	/**
	 * @Description: generate a X.509 Certificate <br/>
	 * A Certificate is a digitally signed statement from one entity (the issuer), saying that the public key and some other information of 
	 * another entity (the subject) has some particular value. Here is an example of how public-key certificates can defeat the "man-in-the-middle," 
	 * as described earlier:<br/>
	 * 
	 * Alice and Bob are communicating and have not met. Suppose Alice needs to send Bob her public key. Cathy is Bob's 
	 * friend and is known to both Alice and Bob. Since Bob and Cathy share a secure link, Bob can send messages to Cathy and be confident that the 
	 * messages were not altered. If Cathy also trusts that Alice's public key is valid, she will therefore send a message to Bob saying, 
	 * "I certify Alice's public key." In cryptographic notation, Cathy will produce the following certificate:<br/>
	 * 
	 * &nbsp;&nbsp;&nbsp;&nbsp;clear-text"I certify that the public key of Alice is 17EF83CA..."<br/>
	 * &nbsp;&nbsp;&nbsp;&nbsp;signature<br/>
	 * 
	 * Cathy can send this certificate to Bob over any communication system, even an insecure channel, and Bob can be confident that the 
	 * certificate is authentic. Now Bob knows Alice's public key is 17EF83CA...<br/>
	 * 
	 * Of course, the integrity of Cathy's signing key also has to be protected. Depending on the public-key system being used, this key might be 
	 * the same for every certificate Cathy issues, or it might vary, based on other factors.<br/><br/>
	 * 
	 * A string without a leading "--" is wrapped in PEM certificate markers first.
	 * 
	 * @param cert certificate context
	 * @throws CertificateException
	 * @return X509Certificate
	*/
	public static X509Certificate generateCertificate(String cert)throws CertificateException{
		if (!cert.startsWith("--")) {
			cert = "-----BEGIN CERTIFICATE-----\n" + cert + "\n-----END CERTIFICATE-----\n";
		}
		ByteArrayInputStream inputStream = new ByteArrayInputStream(cert.getBytes());
		CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
		return (X509Certificate) certificateFactory.generateCertificate(inputStream);
	}
	
	/**
	 * @Description: generate a X.509 Certificate from certificate file
	 * @param is certificate file InputStream
	 * @throws CertificateException
	 * @return X509Certificate
	*/
	public static X509Certificate generateCertificate(FileInputStream is)throws CertificateException{
		CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
		return (X509Certificate) certificateFactory.generateCertificate(is);
	}

}
