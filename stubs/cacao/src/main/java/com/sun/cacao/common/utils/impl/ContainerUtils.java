/*
 * Stand-in for the agent container's utilities (host program, not here): the TLS context,
 * protocols and cipher suites of the container's connectors, and joining words.
 */
package com.sun.cacao.common.utils.impl;

import java.security.NoSuchAlgorithmException;
import java.util.Map;

import javax.net.ssl.SSLContext;

public class ContainerUtils {

    /** A new, uninitialised TLS context. */
    public static SSLContext getSSLContext(Map env) throws NoSuchAlgorithmException {
        return SSLContext.getInstance("TLS");
    }

    /** The TLS protocol versions the container speaks, newest first. */
    public static String[] getTlsSupportedProtocols(Map env) {
        return new String[] {"TLSv1.3", "TLSv1.2"};
    }

    /** The cipher suites the platform enables by default (never empty). */
    public static String[] getCipherList(boolean secure) {
        try {
            return SSLContext.getDefault().getDefaultSSLParameters().getCipherSuites();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String arrayToString(String[] array, String separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < array.length; i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(array[i]);
        }
        return sb.toString();
    }
}
