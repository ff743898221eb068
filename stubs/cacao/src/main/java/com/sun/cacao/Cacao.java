/*
 * Stand-in for the agent container itself (host program, not here): its MBean,
 * registered under the container's object name, starts the modules the host hands
 * it, emits "com.sun.cacao.lifecycle.started" once they are all started, and
 * stops them on shutDown().
 */
package com.sun.cacao;

import com.sun.cacao.container.impl.ContainerPrivate;

import java.util.ArrayList;
import java.util.List;

import javax.management.JMException;
import javax.management.Notification;
import javax.management.NotificationBroadcasterSupport;
import javax.management.ObjectName;

public class Cacao extends NotificationBroadcasterSupport implements CacaoMBean {
    public static final String STARTED = "com.sun.cacao.lifecycle.started";

    private final ObjectName name =
            ContainerPrivate.getCacaoObjectNameFactory().getObjectName(CacaoMBean.class, null);
    private final List<Module> modules = new ArrayList<Module>();
    private long sequence = 0;

    /** Registers the container MBean, so modules can listen to it. */
    public Cacao() throws JMException {
        ContainerPrivate.getMbs().registerMBean(this, name);
    }

    public synchronized void startModule(Module module) {
        module.start();
        modules.add(module);
    }

    /** Tells the listeners that the container has started all its modules. */
    public synchronized void started() {
        sendNotification(new Notification(STARTED, name, ++sequence, "container started"));
    }

    /** Stops the modules, last started first, then the container. */
    public void shutDown() {
        RuntimeException failure = null;
        synchronized (this) {
            for (int i = modules.size() - 1; i >= 0; i--) {
                try {
                    modules.get(i).stop();
                } catch (RuntimeException e) {
                    if (failure == null) {
                        failure = e;
                    }
                }
            }
            modules.clear();
        }
        try {
            ContainerPrivate.getMbs().unregisterMBean(name);
        } catch (JMException e) {
            // already unregistered
        }
        if (failure != null) {
            throw failure;
        }
    }
}
