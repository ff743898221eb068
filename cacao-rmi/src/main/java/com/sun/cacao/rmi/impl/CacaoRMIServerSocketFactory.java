/*
 * Builds RMI server sockets that listen only on the container's network bind address and turn each
 * accepted connection into a server-side TLS socket. The overridden accept wraps the plain socket
 * with the supplied SSLSocketFactory, applies the configured cipher suites, and enables only those
 * container-requested protocols that the socket supports. Client certificates are demanded only in
 * wellknown mode. Two factories are equal when their mode and socket factory match, so RMI can
 * treat them as the same export endpoint.
 */
package com.sun.cacao.rmi.impl;

import com.sun.cacao.common.utils.impl.ContainerUtils;
import com.sun.cacao.container.Container;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.rmi.server.RMIServerSocketFactory;
import java.util.ArrayList;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * This Cacao implementation is restricting the server socket to the container's
 * network bind address.
 * Also, this implementation is responsible for the TLS ciphers and protocols
 * to accept by the socket. This implementation is also enforcing the 
 * user wellknown/unknown semantics at the TLS client-auth level.
 */
public class CacaoRMIServerSocketFactory implements RMIServerSocketFactory {
    private SSLSocketFactory sslSocketFactory = null;  
    private final boolean wellknown;
    private String[] enabledCipherSuites = null;
    
    public CacaoRMIServerSocketFactory(SSLSocketFactory factory,
            String[] ciphers, boolean wknown) {
        wellknown = wknown;
        sslSocketFactory = factory;
        enabledCipherSuites = ciphers;
     }
    
    public final boolean getWellknownMode() {
        return wellknown;
    }
    
    /**
     * Creates a server socket that accepts connection from clients.
     * This socket is bound to the container's network bind address.
     */
    @Override
    public ServerSocket createServerSocket(final int port)
	 throws IOException {
        // A backlog of 0 makes ServerSocket use its default queue length; the bind address is
        // resolved from the container setting on every call.
        return new ServerSocket(port, 0, 
                InetAddress.getByName(Container.getNetworkBindAddress())) {
            @Override
            public Socket accept() throws IOException {
                Socket socket = super.accept();
                // The final true makes closing the TLS socket also close the accepted plain
                // socket; getHostName may do a reverse lookup of the peer.
                SSLSocket sslSocket = (SSLSocket)sslSocketFactory.createSocket(
                        socket,
                        socket.getInetAddress().getHostName(),
                        socket.getPort(),
                        true);
                sslSocket.setEnabledCipherSuites(enabledCipherSuites);
                sslSocket.setUseClientMode(false);
                // In wellknown mode the handshake fails unless the client presents a certificate;
                // otherwise no certificate is asked for.
                if (wellknown) {
                    sslSocket.setNeedClientAuth(true);
                } else {
                    sslSocket.setNeedClientAuth(false);
                }
                
                // Passing null asks ContainerUtils for its protocol list with no connection
                // environment.
                final String[] requestedProtocols =
                        ContainerUtils.getTlsSupportedProtocols(null);
                final String[] supportedProtocols =
                        sslSocket.getSupportedProtocols();
                ArrayList<String> valid = new ArrayList<String>();
                // Keeps the requested order and spelling, e.g. requested {TLSv1.3, TLSv1.2} with
                // supported {TLSv1.2, TLSv1.1} enables only {TLSv1.2}.
                for (String requestedProtocol : requestedProtocols)
                {
                    for (String supportedProtocol : supportedProtocols) {
                        if (supportedProtocol.equalsIgnoreCase(requestedProtocol)) {
                            valid.add(requestedProtocol);
                            break;
                        }
                    }
                }                
                sslSocket.setEnabledProtocols(
                        valid.toArray(new String[valid.size()]));
                return sslSocket;
            }
        };	
    }
    
    @Override
    public boolean equals(Object obj) {
	if(obj == null)
	    return false;
	if(obj == this)
	    return true;
	if(!(obj instanceof CacaoRMIServerSocketFactory))
	    return false;
	CacaoRMIServerSocketFactory that = (CacaoRMIServerSocketFactory)obj;
	// The getClass check keeps a subclass instance from equalling a base instance even though
	// instanceof passed.
	return getClass().equals(that.getClass()) && checkParameters(that);
    }
    
    /**
     * Only the mode and the socket factory are compared; the cipher suite list does not affect
     * equality.
     */
    private boolean checkParameters(CacaoRMIServerSocketFactory that) {
	if(wellknown != that.wellknown)
	    return false;
        if (sslSocketFactory.equals(that.sslSocketFactory) == false) {
            return false;
        }
	return true;
    }
    
    @Override
    public int hashCode() {
        // Uses the same two fields as checkParameters, so factories that are equal also hash
        // alike.
        return getClass().hashCode() +
                (wellknown ? Boolean.TRUE.hashCode() : Boolean.FALSE.hashCode()) +
                sslSocketFactory.hashCode();
    }
}
