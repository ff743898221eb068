/*
 * Stand-in for the agent container's JAAS credential (host program, not here): the SASL
 * authentication id (public credential) or password (private credential) of a client.
 */
package com.sun.cacao.agent.auth;

public class Credential {
    private final String value;

    public Credential(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
