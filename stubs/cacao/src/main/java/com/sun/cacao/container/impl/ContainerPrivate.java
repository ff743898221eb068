/*
 * Stand-in for the agent container's private context (host program, not here): the
 * container configuration (keys such as com.sun.cacao.run.dir), its MBean server and
 * the object name factory of the container's own MBeans.
 */
package com.sun.cacao.container.impl;

import com.sun.cacao.CacaoMBean;
import com.sun.cacao.ObjectNameFactory;
import com.sun.cacao.ObjectNameFactoryInterface;

import java.util.Properties;

import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;

public class ContainerPrivate {
    private static final Properties configuration = new Properties();
    private static MBeanServer mbs;

    public static String getProperty(String key) {
        return configuration.getProperty(key);
    }

    /** Set by the container from its configuration; a null value removes the key. */
    public static void setProperty(String key, String value) {
        if (value == null) {
            configuration.remove(key);
        } else {
            configuration.setProperty(key, value);
        }
    }

    public static synchronized MBeanServer getMbs() {
        if (mbs == null) {
            mbs = MBeanServerFactory.newMBeanServer();
        }
        return mbs;
    }

    public static ObjectNameFactoryInterface getCacaoObjectNameFactory() {
        return new ObjectNameFactory(CacaoMBean.class);
    }
}
