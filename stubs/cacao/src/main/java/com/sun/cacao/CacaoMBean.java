/*
 * Stand-in for the agent container's management interface (host program, not here).
 */
package com.sun.cacao;

public interface CacaoMBean {
    /** Stops the container's modules and the container. */
    void shutDown();
}
