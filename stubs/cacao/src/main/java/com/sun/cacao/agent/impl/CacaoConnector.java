/*
 * Stand-in for the agent container's client connector (host program, not here): the connector
 * handed to client code; connect() connects the wrapped connector with the environment it was made with.
 */
package com.sun.cacao.agent.impl;

import java.io.IOException;
import java.util.Map;

import javax.management.ListenerNotFoundException;
import javax.management.MBeanServerConnection;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;
import javax.management.remote.JMXConnector;
import javax.security.auth.Subject;

public class CacaoConnector implements JMXConnector {
    private final JMXConnector connector;
    private final Map env;

    public CacaoConnector(JMXConnector connector, Map env) {
        this.connector = connector;
        this.env = env;
    }

    public void connect() throws IOException {
        connector.connect(env);
    }

    public void connect(Map<String, ?> env) throws IOException {
        connector.connect(env);
    }

    public MBeanServerConnection getMBeanServerConnection() throws IOException {
        return connector.getMBeanServerConnection();
    }

    public MBeanServerConnection getMBeanServerConnection(Subject delegationSubject) throws IOException {
        return connector.getMBeanServerConnection(delegationSubject);
    }

    public void close() throws IOException {
        connector.close();
    }

    public void addConnectionNotificationListener(NotificationListener listener, NotificationFilter filter,
            Object handback) {
        connector.addConnectionNotificationListener(listener, filter, handback);
    }

    public void removeConnectionNotificationListener(NotificationListener listener)
            throws ListenerNotFoundException {
        connector.removeConnectionNotificationListener(listener);
    }

    public void removeConnectionNotificationListener(NotificationListener l, NotificationFilter f,
            Object handback) throws ListenerNotFoundException {
        connector.removeConnectionNotificationListener(l, f, handback);
    }

    public String getConnectionId() throws IOException {
        return connector.getConnectionId();
    }
}
