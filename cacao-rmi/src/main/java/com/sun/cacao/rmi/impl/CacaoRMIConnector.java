package com.sun.cacao.rmi.impl;

import com.sun.cacao.agent.impl.CacaoConnector;

import java.util.Map;

import javax.management.remote.rmi.RMIConnector;

/**
 * The RMI connector RMIClient found through the registry of the agent at agentLocation,
 * connected with the environment it was made with.
 */
public class CacaoRMIConnector extends CacaoConnector {
    private final String agentLocation;

    public CacaoRMIConnector(RMIConnector connector, String agentLocation, Map env) {
        super(connector, env);
        this.agentLocation = agentLocation;
    }

    public String toString() {
        return "CacaoRMIConnector[" + agentLocation + "]";
    }
}
