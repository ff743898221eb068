/*
 * Starts the invoker module directly, without a container, and drives it only through the MBean
 * server. The test checks registration on start, a command run with its own environment, and
 * unregistration on stop.
 */
package com.sun.cacao.invoker.impl;

import static org.junit.Assert.*;

import com.sun.cacao.DeploymentDescriptor;
import com.sun.cacao.ObjectNameFactory;
import com.sun.cacao.container.impl.ContainerPrivate;
import com.sun.cacao.invocation.InvocationStatus;
import com.sun.cacao.invoker.InvokerMBean;

import java.util.Properties;

import javax.management.MBeanServer;
import javax.management.ObjectName;

import org.junit.Test;

public class InvokerModuleTest {

    @Test
    public void executesCommandsThroughItsMBean() throws Exception {
        MBeanServer mbs = ContainerPrivate.getMbs();
        ObjectName name = new ObjectNameFactory(InvokerModule.class)
                .getObjectName(InvokerMBean.class, null);
        InvokerModule module = new InvokerModule(new DeploymentDescriptor(new Properties()));
        module.start();
        assertTrue(mbs.isRegistered(name));

        // The JMX signature names both parameters as String[] classes, matching execute(String[],
        // String[]).
        String[] sig = {String[].class.getName(), String[].class.getName()};
        // The shell prints a variable given only in the envp array and exits with 3, so both the
        // environment and the exit value must come back in the status.
        InvocationStatus status = (InvocationStatus) mbs.invoke(name, "execute",
                new Object[] {new String[] {"/bin/sh", "-c", "echo $GREETING; exit 3"},
                        new String[] {"GREETING=hello"}}, sig);
        assertEquals(3, status.getExitValue());
        assertEquals("hello\n", status.getStdout());

        module.stop();
        assertFalse(mbs.isRegistered(name));
    }
}
