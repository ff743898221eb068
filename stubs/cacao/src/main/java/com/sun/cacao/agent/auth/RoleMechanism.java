/*
 * Stand-in for the agent container's role mechanism (host program, not here): a user with its
 * password takes on a role with the role's password; the role must be listed in the user
 * table's "<user>.roles" entry (comma separated).
 */
package com.sun.cacao.agent.auth;

import java.util.Arrays;
import java.util.Properties;

public class RoleMechanism extends Mechanism {
    static final String NAME = "role";

    public static String encodeAuthenticationId(String userName, String roleName) {
        return NAME + SEPARATOR + userName + SEPARATOR + roleName;
    }

    public static String encodePassword(String userPassword, String rolePassword) {
        return userPassword + SEPARATOR + rolePassword;
    }

    public boolean isIdentityAsserted() {
        return false;
    }

    boolean check(String[] names, String password, Properties users) {
        String[] passwords = password.split(SEPARATOR, -1);
        return names.length == 2 && passwords.length == 2
                && checkPassword(users, names[0], passwords[0])
                && checkPassword(users, names[1], passwords[1])
                && Arrays.asList(users.getProperty(names[0] + ".roles", "").split(",")).contains(names[1]);
    }
}
