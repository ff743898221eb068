/*
 * Stand-in for the agent container's asserted-identity mechanism (host program, not here): the
 * user name is taken as given, the password ignored; only the wellknown connector, whose TLS
 * clients hold the container's key, accepts it (see ThreadLocalAuthenticator).
 */
package com.sun.cacao.agent.auth;

import java.util.Properties;

public class AssertMechanism extends Mechanism {
    static final String NAME = "assert";

    public static String encodeAuthenticationId(String userName) {
        return NAME + SEPARATOR + userName;
    }

    public boolean isIdentityAsserted() {
        return true;
    }

    boolean check(String[] names, String password, Properties users) {
        return names.length == 1;
    }
}
