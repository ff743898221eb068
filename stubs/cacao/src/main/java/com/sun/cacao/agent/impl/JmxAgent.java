/*
 * Stand-in for the agent container's JMX agent (host program, not here): the key and trust
 * material of its TLS connectors, from the keystore security/keystore of the container's
 * etc directory (com.sun.cacao.etc.dir) opened with com.sun.cacao.ssl.keystore.password, taken
 * from the container's configuration or, in a client JVM on the container's host, from the
 * system properties of those names.
 * Loading it registers the container's SASL PLAIN server, which the connectors' authenticators use.
 */
package com.sun.cacao.agent.impl;

import com.sun.cacao.agent.auth.impl.SaslPlainProvider;
import com.sun.cacao.container.impl.ContainerPrivate;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.Security;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

public class JmxAgent {

    static {
        Security.addProvider(new SaslPlainProvider());
    }

    public static KeyManagerFactory getKeyManagerFactory() throws GeneralSecurityException, IOException {
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(loadKeyStore(), password());
        return kmf;
    }

    /** Trusts the certificates of the container's keystore. */
    public static TrustManager[] getTrustManagers() throws GeneralSecurityException, IOException {
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(loadKeyStore());
        return tmf.getTrustManagers();
    }

    private static char[] password() {
        String pw = setting("com.sun.cacao.ssl.keystore.password");
        return pw == null ? null : pw.toCharArray();
    }

    private static String setting(String key) {
        String value = ContainerPrivate.getProperty(key);
        return value != null ? value : System.getProperty(key);
    }

    private static KeyStore loadKeyStore() throws GeneralSecurityException, IOException {
        File file = new File(setting("com.sun.cacao.etc.dir"), "security/keystore");
        KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
        InputStream in = new FileInputStream(file);
        try {
            ks.load(in, password());
        } finally {
            in.close();
        }
        return ks;
    }
}
