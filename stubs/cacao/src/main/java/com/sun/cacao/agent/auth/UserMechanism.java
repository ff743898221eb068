/*
 * Stand-in for the agent container's user/password mechanism (host program, not here).
 */
package com.sun.cacao.agent.auth;

import java.util.Properties;

public class UserMechanism extends Mechanism {
    static final String NAME = "user";

    public static String encodeAuthenticationId(String userName) {
        return NAME + SEPARATOR + userName;
    }

    public static String encodePassword(String password) {
        return password;
    }

    public boolean isIdentityAsserted() {
        return false;
    }

    boolean check(String[] names, String password, Properties users) {
        return names.length == 1 && checkPassword(users, names[0], password);
    }
}
