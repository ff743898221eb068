/*
 * Tests ShutdownJob against the container's own MBean server and against a connection whose every
 * call fails. A helper builds a CacaoMBean proxy on the given connection and runs the job on the
 * calling thread. It then checks the job is over, so each test only checks the outcome: success,
 * error, and how often a started module was stopped.
 */
package com.sun.cacao.admin.impl;

import static org.junit.Assert.*;

import com.sun.cacao.Cacao;
import com.sun.cacao.CacaoMBean;
import com.sun.cacao.DeploymentDescriptor;
import com.sun.cacao.Module;
import com.sun.cacao.container.impl.ContainerPrivate;

import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.Properties;

import javax.management.InstanceNotFoundException;
import javax.management.JMX;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import org.junit.Test;

public class ShutdownJobTest {

    /**
     * Module whose stop only counts its calls, so the test can see that the container's shutdown
     * reached it exactly once.
     */
    static class CountingModule extends Module {
        int stops;

        CountingModule() {
            super(new DeploymentDescriptor(new Properties()));
        }

        protected void start() {
        }

        protected void stop() {
            stops++;
        }
    }

    /**
     * run is called directly rather than in a thread, so isOver must already be true on return.
     * The object name comes from the container's object name factory for CacaoMBean.
     */
    private static ShutdownJob run(MBeanServerConnection connection) {
        ObjectName name = ContainerPrivate.getCacaoObjectNameFactory()
                .getObjectName(CacaoMBean.class, null);
        ShutdownJob job = new ShutdownJob(JMX.newMBeanProxy(connection, name, CacaoMBean.class));
        job.run();
        assertTrue(job.isOver());
        return job;
    }

    @Test
    public void shutsTheContainerDownThroughItsMBean() throws Exception {
        Cacao container = new Cacao();
        CountingModule module = new CountingModule();
        container.startModule(module);

        ShutdownJob job = run(ContainerPrivate.getMbs());
        assertTrue(job.isSuccessful());
        assertNull(job.getError());
        // One stop shows the shutdown went through the container's MBean down to its module.
        assertEquals(1, module.stops);

        // the container is gone: the error is reported
        job = run(ContainerPrivate.getMbs());
        // getError wraps the JMX failure, so the test checks its cause rather than the error
        // itself.
        assertFalse(job.isSuccessful());
        assertTrue(job.getError().getCause() instanceof InstanceNotFoundException);
    }

    @Test
    public void connectionDroppedByTheStoppingContainerIsSuccess() {
        // Every method of this connection throws java.rmi.ConnectException, as a link dropped by a
        // stopping container does, so shutDown never reaches a server and the job must still
        // report success with no error.
        MBeanServerConnection dropped = (MBeanServerConnection) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[] {MBeanServerConnection.class},
                new InvocationHandler() {
                    public Object invoke(Object proxy, Method m, Object[] args)
                            throws IOException {
                        throw new java.rmi.ConnectException("connection refused");
                    }
                });
        ShutdownJob job = run(dropped);
        assertTrue(job.isSuccessful());
        assertNull(job.getError());
    }
}
