/*
 * Authenticates JMX RMI connector clients from a two-element credential array holding a SASL PLAIN
 * authentication id and password. Each call gets a connection identifier built from the RMI client
 * host and a per-instance counter, then runs the credentials through a SASL PLAIN server whose
 * callback handler validates them. A validation failure is not thrown here but stored in the
 * thread-local callback info, so the final accept or reject comes from ThreadLocalAuthenticator,
 * which receives a new Subject carrying the identifier.
 */
package com.sun.cacao.rmi.impl;

import com.sun.cacao.agent.auth.CacaoCallbackHandler;
import com.sun.cacao.agent.auth.CallbackInfo;
import com.sun.cacao.agent.auth.ConnectionIdentifier;
import com.sun.cacao.agent.auth.impl.ThreadLocalAuthenticator;

import java.rmi.server.RemoteServer;
import java.security.Principal;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.management.remote.JMXAuthenticator;
import javax.security.auth.Subject;
import javax.security.auth.x500.X500Principal;
import javax.security.sasl.Sasl;
import javax.security.sasl.SaslServer;

/**
 * This class is responsible for authenticating the client of a protected
 * MBeanServerConnection. The credentials passed by the RMI client are
 * evaluated through a SASL/PLAIN server; any failure is recorded in the
 * thread-local callback info. A new Subject carrying the connection
 * identifier is then handed to the ThreadLocalAuthenticator, whose result
 * is returned.
 */
public class RMIAuthenticator implements JMXAuthenticator {
    
    /**
     * SASL mechanism name passed to Sasl.createSaslServer.
     */
    private static final String MECHANISM = "PLAIN";
    /**
     * NUL character that separates the fields of a PLAIN response.
     */
    private static final String SEPARATOR = "\000";
    private static Logger logger = Logger.getLogger("com.sun.cacao.agent.rmi");
    private boolean wellknown = false;
    /**
     * Sequence number shared by all calls on this instance; guarded by synchronizing on this.
     */
    private int connections = 0;

    public RMIAuthenticator(String authname, boolean wknown) {
        wellknown = wknown;
    }

    @Override
    public Subject authenticate(Object credentials) {
        logger.finer("new authentication starting for RMI connector...");
        Object auth[] = (Object[]) credentials;
        String saslPlainAuthId = (String) auth[0];
        String saslPlainPasswd = (String) auth[1];

        ConnectionIdentifier id = null;
        try {
            synchronized (this) {
                connections++;
                // getClientHost throws when not called within an RMI call, which lands in the
                // catch and yields the fixed identifier.
                id = new ConnectionIdentifier("rmi://" + RemoteServer.getClientHost() + 
                    ":" + connections + " " + saslPlainAuthId);
            }
        } catch (Exception e) {
            id = new ConnectionIdentifier("Not known");
        }
       
        SaslServer saslServer = null;
        try {
            saslServer = Sasl.createSaslServer(
                MECHANISM,
                "rmi_connector",
                null,
                null,
                new CacaoCallbackHandler()); // validation in here
        } catch (Exception e) {
            logger.log(Level.FINE, "error while creating sasl server", e);
        }

        if (saslServer == null) {
            throw new RuntimeException("SASL/PLAIN provider not configured");
        }

        // Leading separator leaves the authorization id empty, e.g. id "u" and password "p" give
        // "\0u\0p".
        String saslPlainChlg = 
            SEPARATOR + 
            saslPlainAuthId + 
            SEPARATOR + 
            saslPlainPasswd;

        logger.finer("RMI client coming with auth id [" + saslPlainAuthId + "]");

        try {
            // getBytes uses the platform default charset.
            saslServer.evaluateResponse(saslPlainChlg.getBytes()); 
        } catch (Exception e) {
            logger.log(Level.FINE, "Exception thrown while authenticating [" + saslPlainAuthId + "]", e);
            CallbackInfo info = CacaoCallbackHandler.getThreadLocalCallbackInfo();
            // Recording rather than rethrowing lets the thread-local authenticator see the failure
            // and decide the result.
            info.setSecurityException(new SecurityException(e.getMessage()));
        }

        Subject s = new Subject();
        s.getPublicCredentials().add(id);

        if (wellknown == true) {
            // The principal name depends on the name of the thread running the call.
            String principalDN = "CN=wellknown_rmi_" + 
                Thread.currentThread().getName();
            Principal principal = new X500Principal(principalDN);
            s.getPrincipals().add(principal);
        }

        CallbackInfo info = CacaoCallbackHandler.getThreadLocalCallbackInfo();
        info.setConnectionEndpoint("RMI");
        ThreadLocalAuthenticator tla = new ThreadLocalAuthenticator();
        return tla.authenticateSubject(s);
    }
}
