/*
 * Stand-in for the agent container's forwarder management interface (host program, not here).
 */
package com.sun.cacao.common.instrum;

public interface InstrumDefaultForwarderMBean {
}
