/*
 * Stand-in for the SASL PLAIN server of the agent container's platform (host program, not here;
 * the JDK has none). One message, "[authzid] NUL authcid NUL password" (RFC 4616); the callback
 * handler gets the NameCallback and PasswordCallback filled in with what the client sent and
 * decides through the AuthorizeCallback.
 */
package com.sun.cacao.agent.auth.impl;

import java.io.UnsupportedEncodingException;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.sasl.AuthenticationException;
import javax.security.sasl.AuthorizeCallback;
import javax.security.sasl.SaslException;
import javax.security.sasl.SaslServer;

public class SaslPlainServer implements SaslServer {
    private final CallbackHandler handler;
    private String authorizationId;

    public SaslPlainServer(CallbackHandler handler) {
        this.handler = handler;
    }

    public String getMechanismName() {
        return "PLAIN";
    }

    public byte[] evaluateResponse(byte[] response) throws SaslException {
        if (authorizationId != null) {
            throw new IllegalStateException("PLAIN exchange already complete");
        }
        String[] parts;
        try {
            parts = new String(response, "UTF-8").split("\u0000", -1);
        } catch (UnsupportedEncodingException e) {
            throw new SaslException("PLAIN: " + e.getMessage(), e);
        }
        if (parts.length != 3 || parts[1].length() == 0) {
            throw new SaslException("PLAIN: malformed response");
        }
        String authzid = parts[0].length() == 0 ? parts[1] : parts[0];
        NameCallback name = new NameCallback("PLAIN authentication id: ", parts[1]);
        name.setName(parts[1]);
        PasswordCallback password = new PasswordCallback("PLAIN password: ", false);
        password.setPassword(parts[2].toCharArray());
        AuthorizeCallback authorize = new AuthorizeCallback(parts[1], authzid);
        try {
            handler.handle(new Callback[] {name, password, authorize});
        } catch (Exception e) {
            throw new SaslException("PLAIN: " + e.getMessage(), e);
        } finally {
            password.clearPassword();
        }
        if (!authorize.isAuthorized()) {
            throw new AuthenticationException(
                    "PLAIN: authentication failed for " + parts[1].replace('\u0001', ' '));
        }
        authorizationId = authorize.getAuthorizedID() != null ? authorize.getAuthorizedID() : authzid;
        return null;
    }

    public boolean isComplete() {
        return authorizationId != null;
    }

    public String getAuthorizationID() {
        if (authorizationId == null) {
            throw new IllegalStateException("PLAIN exchange not complete");
        }
        return authorizationId;
    }

    public byte[] unwrap(byte[] incoming, int offset, int len) {
        throw new IllegalStateException("PLAIN has no security layer");
    }

    public byte[] wrap(byte[] outgoing, int offset, int len) {
        throw new IllegalStateException("PLAIN has no security layer");
    }

    public Object getNegotiatedProperty(String propName) {
        if (authorizationId == null) {
            throw new IllegalStateException("PLAIN exchange not complete");
        }
        return null;
    }

    public void dispose() {
    }
}
