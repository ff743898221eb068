/*
 * Stand-in for the agent container's module deployment descriptor (host program,
 * not here): the parameters the container hands to a module.
 */
package com.sun.cacao;

import java.util.Properties;

public class DeploymentDescriptor {
    private final Properties parameters;

    public DeploymentDescriptor(Properties parameters) {
        this.parameters = parameters;
    }

    public Properties getParameters() {
        return parameters;
    }
}
