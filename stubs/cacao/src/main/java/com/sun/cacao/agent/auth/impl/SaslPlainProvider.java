/*
 * Stand-in for the SASL PLAIN server of the agent container's platform (host program, not here;
 * the JDK has none): a security provider offering SaslPlainServer. JmxAgent registers it.
 */
package com.sun.cacao.agent.auth.impl;

import java.util.Map;

import javax.security.auth.callback.CallbackHandler;
import javax.security.sasl.Sasl;
import javax.security.sasl.SaslServer;
import javax.security.sasl.SaslServerFactory;

public class SaslPlainProvider extends java.security.Provider {
    private static final long serialVersionUID = 1L;

    public SaslPlainProvider() {
        super("CacaoSaslPlain", 1.0d, "SASL PLAIN server");
        put("SaslServerFactory.PLAIN", Factory.class.getName());
    }

    public static class Factory implements SaslServerFactory {

        public SaslServer createSaslServer(String mechanism, String protocol, String serverName,
                Map<String, ?> props, CallbackHandler cbh) {
            return "PLAIN".equals(mechanism) ? new SaslPlainServer(cbh) : null;
        }

        public String[] getMechanismNames(Map<String, ?> props) {
            // PLAIN sends the password in clear: not offered when the caller forbids that.
            if (props != null && "true".equals(props.get(Sasl.POLICY_NOPLAINTEXT))) {
                return new String[0];
            }
            return new String[] {"PLAIN"};
        }
    }
}
