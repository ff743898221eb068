/*
 * Stand-in for the agent container (host program, not here): the address its network
 * services bind to, from the container setting com.sun.cacao.network.bind.address
 * (the loopback address when unset).
 */
package com.sun.cacao.container;

import com.sun.cacao.container.impl.ContainerPrivate;

import java.net.InetAddress;

public class Container {

    public static String getNetworkBindAddress() {
        String address = ContainerPrivate.getProperty("com.sun.cacao.network.bind.address");
        return address != null ? address : InetAddress.getLoopbackAddress().getHostAddress();
    }
}
