/*
 * Stand-in for the agent container's authentication mechanisms (host program, not here). An
 * authentication id is the mechanism name followed by its names, each after a U+0001 character;
 * each mechanism checks its names and the password against the container's user table.
 */
package com.sun.cacao.agent.auth;

import java.util.Properties;

public abstract class Mechanism {
    static final String SEPARATOR = "\u0001";

    /** True when the identity is vouched for by the connection (TLS client certificate), not a password. */
    public abstract boolean isIdentityAsserted();

    /** names: the id's words after the mechanism name. */
    abstract boolean check(String[] names, String password, Properties users);

    static boolean checkPassword(Properties users, String name, String password) {
        String expected = users.getProperty(name);
        return expected != null && expected.equals(password);
    }
}
