/*
 * Stand-in for the agent container's authenticator (host program, not here): accepts the
 * connection's Subject unless the current thread's SASL exchange failed, or asserted an identity
 * on a connection without the wellknown TLS client principal.
 */
package com.sun.cacao.agent.auth.impl;

import com.sun.cacao.agent.auth.CacaoCallbackHandler;
import com.sun.cacao.agent.auth.CallbackInfo;

import javax.security.auth.Subject;
import javax.security.auth.x500.X500Principal;

public class ThreadLocalAuthenticator {

    public Subject authenticateSubject(Subject subject) {
        CallbackInfo info = CacaoCallbackHandler.getThreadLocalCallbackInfo();
        if (info.getSecurityException() != null) {
            throw info.getSecurityException();
        }
        if (info.isIdentityAsserted() && subject.getPrincipals(X500Principal.class).isEmpty()) {
            throw new SecurityException("an asserted identity needs the wellknown connector");
        }
        return subject;
    }
}
