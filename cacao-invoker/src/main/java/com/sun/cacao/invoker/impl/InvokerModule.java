package com.sun.cacao.invoker.impl;

import com.sun.cacao.DeploymentDescriptor;
import com.sun.cacao.Module;
import com.sun.cacao.ObjectNameFactory;
import com.sun.cacao.invoker.InvokerMBean;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.management.ObjectName;
import javax.management.StandardMBean;

/**
 * Module for command invocation.
 */

public class InvokerModule extends Module {
    /** Module domain to which this module belongs. */
    public static final String DOMAIN = "com.sun.cacao.invoker";

    /** Logger for this module. */
    private static Logger logger = Logger.getLogger(DOMAIN);

    /** Module object name. */
    private ObjectName objectName;

    /**
     * Constructor.
     * 
     * @param dd deployment descriptor.
     */
    public InvokerModule(DeploymentDescriptor dd) {
	super(dd);
    }

    /**
     * Start this module.
     * 
     * @throws RuntimeException if fails.
     */
    protected void start() throws RuntimeException {
	try {
	    objectName = new ObjectNameFactory(this.getClass()).getObjectName(
		InvokerMBean.class, null);
	    getMbs().registerMBean(
		new StandardMBean(new Invoker(), InvokerMBean.class) {}, objectName);
	} catch (Exception x) {
	    logger.log(Level.WARNING, "caught exception", x);
	    throw new RuntimeException(x.getMessage(), x);
	}
    }

    /**
     * Stop this module.
     * 
     * @throws RuntimeException if fails.
     */
    protected void stop() throws RuntimeException {
	try {
	    if (objectName != null) {
		getMbs().unregisterMBean(objectName);
	    }
	    objectName = null;
	} catch (Exception x) {
	    logger.log(Level.WARNING, "caught exception", x);
	    throw new RuntimeException(x.getMessage(), x);
	}
    }
}
