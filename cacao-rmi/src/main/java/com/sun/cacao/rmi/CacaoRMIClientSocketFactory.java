package com.sun.cacao.rmi;

import com.sun.cacao.agent.impl.JmxAgent;
import com.sun.cacao.common.utils.impl.ContainerUtils;

import java.io.IOException;
import java.io.Serializable;
import java.net.Socket;
import java.rmi.server.RMIClientSocketFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/**
 * The client side of the Cacao RMI connectors, sent to clients inside the connector stub.
 * Unknown mode opens TLS sockets with the JSSE defaults (the client's javax.net.ssl.trustStore).
 * Wellknown mode is for clients on the container's host: it trusts the container's keystore
 * and presents the container's own key, which the wellknown connector requires.
 */
public class CacaoRMIClientSocketFactory implements RMIClientSocketFactory, Serializable {
    private static final long serialVersionUID = 1L;
    private final boolean wellknown;

    public CacaoRMIClientSocketFactory(boolean wknown) {
        wellknown = wknown;
    }

    public Socket createSocket(String host, int port) throws IOException {
        if (!wellknown) {
            return SSLSocketFactory.getDefault().createSocket(host, port);
        }
        try {
            SSLContext ctx = ContainerUtils.getSSLContext(null);
            ctx.init(JmxAgent.getKeyManagerFactory().getKeyManagers(), JmxAgent.getTrustManagers(), null);
            return ctx.getSocketFactory().createSocket(host, port);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("Cannot create the TLS socket: " + e.getMessage(), e);
        }
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof CacaoRMIClientSocketFactory
                && ((CacaoRMIClientSocketFactory) obj).wellknown == wellknown;
    }

    @Override
    public int hashCode() {
        return getClass().hashCode() + (wellknown ? 1 : 0);
    }
}
