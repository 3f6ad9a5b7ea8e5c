package com.bradetro.security;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Makes key pairs, certificates and trust stores with the JDK's keytool.
 */
public class Keys {

	public static final String PASSWORD = "changeit";

	/**
	 * Makes dir/name.pfx, an RSA key pair whose certificate names san (as "ip:127.0.0.1" or
	 * "dns:host"), and dir/name.crt, that certificate.
	 */
	public static void pair(File dir, String name, String san) throws Exception {
		String pfx = new File(dir, name + ".pfx").getPath();
		keytool("-genkeypair", "-alias", name, "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=" + name, "-ext",
				"SAN=" + san, "-validity", "2", "-storetype", "PKCS12", "-keystore", pfx, "-storepass", PASSWORD);
		keytool("-exportcert", "-rfc", "-alias", name, "-keystore", pfx, "-storepass", PASSWORD, "-file",
				new File(dir, name + ".crt").getPath());
	}

	/**
	 * Makes dir/store, a trust store holding the certificates dir/name.crt of the names given.
	 */
	public static String trustStore(File dir, String store, String... names) throws Exception {
		String path = new File(dir, store).getPath();
		for (String name : names) {
			keytool("-importcert", "-noprompt", "-alias", name, "-file", new File(dir, name + ".crt").getPath(),
					"-keystore", path, "-storepass", PASSWORD);
		}
		return path;
	}

	private static void keytool(String... args) throws Exception {
		List<String> command = new ArrayList<String>();
		command.add(System.getProperty("java.home") + "/bin/keytool");
		command.addAll(Arrays.asList(args));
		Process process = new ProcessBuilder(command).redirectErrorStream(true)
				.redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
		assertEquals(command.toString(), 0, process.waitFor());
	}
}
