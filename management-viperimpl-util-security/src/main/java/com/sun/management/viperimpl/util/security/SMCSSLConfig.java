package com.sun.management.viperimpl.util.security;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.rmi.server.RMISocketFactory;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.util.Properties;
import java.util.Random;

/**
 * SMCSSLConfig - the fns to get SMC certificates.
 *
 */
public class SMCSSLConfig {

	protected SMCSSLConfig() {
	}

	static protected boolean initDone = false;

	static protected Properties sslProps;
	static protected String baseDir;

	private static byte[] passPhrase = null;

	static {
		baseDir = System.getProperty("BaseDir");
		if (baseDir == null) {
			baseDir = "/";
		}

		sslProps = new Properties();

		try {
			String filePath = "/usr/sadm/lib/wbem/WbemServices.properties";
			InputStream si = new FileInputStream(filePath);

			sslProps.load(si);
			si.close();
			if (sslProps.getProperty("smc.ssl.pp.file") != null) {
				try {
					String passPhraseFile = baseDir
							+ sslProps.getProperty("smc.ssl.pp.file");
					passPhrase = new byte[(int) new File(passPhraseFile).length()];
					FileInputStream fi = new FileInputStream(passPhraseFile);
					new DataInputStream(fi).readFully(passPhrase);
					fi.close();
				} catch (IOException ioe) {
					// A failed read leaves passPhrase null, so the default trust store password is
					// used below.
					passPhrase = null;
				}

			}
		} catch (IOException ie) {
		}

		/*
		 * Trust store location and password; the password comes from the
		 * pass phrase file when it could be read.
		 */
		System.setProperty("javax.net.ssl.trustStore",
				getRootCertificateFile());
		// These trust store properties are set once, on first use of the class, before either
		// setup method runs.
		if (passPhrase != null)
			System.setProperty("javax.net.ssl.trustStorePassword", new String(passPhrase));
		else
			System.setProperty("javax.net.ssl.trustStorePassword", "passphrase");
	}

	/*
	 * Get the user Cert KeyStore filepath.
	 */
	public static String getUserCertificateFile() {
		return System.getProperty("user.home") + "/.smccerts";
	}

	public static char[] getUserCertificatePswd() {
		/*
		 * Get the password of the Certificate KeyStore.
		 */
		return "passphrase".toCharArray();
	}

	public static String getRootCertificateFile() {
		return baseDir
				+ "/"
				+ sslProps.getProperty("smc.ssl.cacerts");
	}

	public static String getSMCServerKeyStore() {
		// Unlike the root file, no separator is inserted here, so the keystore property must begin
		// with its own "/".
		return baseDir
				+ sslProps.getProperty("smc.ssl.keystore");
	}

	public static char[] getKeyStorePasswd() {
		/*
		 * Get the password of the Certificate KeyStore.
		 */
		return sslProps.getProperty("smc.ssl.keystore.passwd", "passphrase")
				.toCharArray();
	}

	/*
	 * Server side SSL setup.
	 */
	public static void setupServer() {

		// The flag is shared with setup(), so whichever of the two runs first decides the mode and
		// the other returns at once. It is also set when SSL is disabled. After a failure it stays
		// false, so a later call tries again.
		if (initDone) {
			return;
		}

		System
				.setProperty("sun.smc.internal.ssl.enable",
						sslProps
								.getProperty("sun.smc.internal.ssl.enable")
						);
		if (!sslProps.getProperty("sun.smc.internal.ssl.enable").equals("yes")) {
			initDone = true;
			return;
		}

		RandomThread.start();
		try {
			char[] _storepass = getKeyStorePasswd();

			String _smckeystore = getSMCServerKeyStore();
			FileInputStream fis = new FileInputStream(new File(_smckeystore));
			BufferedInputStream bis = new BufferedInputStream(fis);
			KeyStore servercert = KeyStore.getInstance("JKS");
			servercert.load(bis, _storepass);

			bis.close();
			fis.close();

			// now get the server cert
			Certificate scert = servercert.getCertificate("smcserverkey");

			// delete scert from keystore
			servercert.deleteEntry("smcserverkey");

			RootCACertificateStore rootStore = new RootCACertificateStore();

			// load root certificates
			rootStore.load();

			// check if the server certificate is present,
			// if not present add it into rootcacerts
			if (!rootStore.contains(scert)) {
				rootStore.replaceSMC("smcservercert", scert);
				// save rootcacerts
				rootStore.save();
			}

			Provider prov = new SMCProvider();
			Security.addProvider(prov);

			// enable SUNWsmc ssl
			System.setProperty("com.sun.wbem.rmisocketfactory.class",
					getSSLSocketfactoryClass());

			try {
				// RMISocketFactory can be set only once per JVM. A second attempt throws a
				// SocketException, which is ignored, so the earlier factory stays in place and
				// setup still completes.
				RMISocketFactory.setSocketFactory(new com.sun.management.viperimpl.util.SMCRMISocketFactory());
			} catch (IOException ie) {

			}
			initDone = true;

		} catch (Exception e) {
			e.printStackTrace();
			// On failure, SSL is reported as off through the system property.
			System.setProperty("sun.smc.internal.ssl.enable", "no");

		}
	}

	/**
	 * Client side SSL setup.
	 */
	public static void setup() {

		if (initDone) {
			return;
		}

		System
				.setProperty("sun.smc.internal.ssl.enable",
						sslProps
								.getProperty("sun.smc.internal.ssl.enable")
						);
		if (!sslProps.getProperty("sun.smc.internal.ssl.enable").equals("yes")) {
			initDone = true;
			return;
		}

		try {
			// The client builds its own generator here. If SHA1PRNG is unavailable, it falls back
			// to a Random seeded with the current time.
			RandomThread.sr = SecureRandom.getInstance("SHA1PRNG");
		} catch (NoSuchAlgorithmException na) {
			RandomThread.sr = new Random(System.currentTimeMillis());
		}
		// Drawing 4 bytes makes a SecureRandom seed itself now rather than at its first later use.
		byte[] dmy = new byte[4];
		RandomThread.sr.nextBytes(dmy);

		try {
			Provider prov = new SMCProvider();
			Security.addProvider(prov);

			// enable SUNWsmc ssl
			System.setProperty("com.sun.wbem.rmisocketfactory.class",
					getSSLSocketfactoryClass());

			// set the default rmi SSL client socketfactory
			try {
				RMISocketFactory.setSocketFactory(new com.sun.management.viperimpl.util.SMCRMISocketFactory());

			} catch (IOException ie) {

			}
			initDone = true;
		} catch (Exception e) {
			e.printStackTrace();
			System.setProperty("sun.smc.internal.ssl.enable", "no");

		}
	}

	public static String getSSLSocketfactoryClass() {
		return (com.sun.management.viperimpl.util.SMCRMISocketFactory.class
				.getName());
	}
}
/* End of file */
