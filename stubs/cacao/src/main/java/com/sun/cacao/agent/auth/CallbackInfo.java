/*
 * Stand-in for the agent container's per-thread authentication state (host program, not here):
 * the outcome of the current thread's SASL exchange, read by ThreadLocalAuthenticator.
 */
package com.sun.cacao.agent.auth;

public class CallbackInfo {
    private SecurityException securityException;
    private String connectionEndpoint;
    private boolean identityAsserted;

    public SecurityException getSecurityException() {
        return securityException;
    }

    public void setSecurityException(SecurityException e) {
        securityException = e;
    }

    public void setConnectionEndpoint(String endpoint) {
        connectionEndpoint = endpoint;
    }

    public boolean isIdentityAsserted() {
        return identityAsserted;
    }

    void setIdentityAsserted(boolean asserted) {
        identityAsserted = asserted;
    }
}
