/*
 * Tests signing with a private key from a PKCS12 file and checking the signature with the matching
 * certificate, using key pairs made by Keys in a temporary folder. The second test reads one
 * certificate three ways, from a stream, from its full PEM text and from its bare Base64 body, and
 * checks that all give equal certificates. It also checks that SecurityUtil.digest gives the same
 * bytes as EncryptUtil.md5.
 */
package com.bradetro.security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bradetro.util.EncryptUtil;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SignerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void signsWithPfxAndVerifiesWithCrt() throws Exception {
		File dir = folder.getRoot();
		Keys.pair(dir, "signer", "dns:signer.invalid");
		byte[] data = "交易报文".getBytes("UTF-8");

		// The signature is made with the key in signer.pfx and returned as a string.
		String sign = new PriKeySigner(new File(dir, "signer.pfx").getPath(), Keys.PASSWORD).sign(data);
		PubKeyVerifier verifier = new PubKeyVerifier(new File(dir, "signer.crt").getPath());

		assertTrue(verifier.verify(data, sign));
		// The same signature does not verify against other data, so the check depends on the
		// content and not only on the key.
		assertFalse(verifier.verify("其他报文".getBytes("UTF-8"), sign));
	}

	@Test
	public void certificateFromTextAndDigest() throws Exception {
		File dir = folder.getRoot();
		Keys.pair(dir, "text", "dns:text.invalid");
		File crt = new File(dir, "text.crt");
		String pem = new String(Files.readAllBytes(crt.toPath()), "US-ASCII");
		// Removing the BEGIN and END lines leaves only the Base64 body, still with its line
		// breaks, which is then trimmed.
		String body = pem.replaceAll("-----[A-Z ]+-----", "").trim();

		// A stream, the full PEM text and the bare body all give equal certificates.
		assertEquals(SecurityUtil.generateCertificate(new FileInputStream(crt)), SecurityUtil.generateCertificate(body));
		assertEquals(SecurityUtil.generateCertificate(pem), SecurityUtil.generateCertificate(body));
		// As asserted, digest of the bytes of "123" gives the same bytes as EncryptUtil.md5 of
		// "123".
		assertArrayEquals(EncryptUtil.md5("123"), SecurityUtil.digest("123".getBytes()));
	}
}
