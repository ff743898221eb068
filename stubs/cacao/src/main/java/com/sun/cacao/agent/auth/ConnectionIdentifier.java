/*
 * Stand-in for the agent container's connection identifier (host program, not here): names a
 * client connection, the peer, a count and the authentication id.
 */
package com.sun.cacao.agent.auth;

import java.io.Serializable;

public class ConnectionIdentifier implements Serializable {
    private static final long serialVersionUID = 1L;
    private final String name;

    public ConnectionIdentifier(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
