package com.sun.cacao.invoker.impl;

import com.sun.cacao.invocation.InvocationException;
import com.sun.cacao.invocation.InvocationStatus;
import com.sun.cacao.invocation.InvokeCommand;
import com.sun.cacao.invoker.InvokerMBean;

/**
 * Implementation of the invoker MBean, which executes commands
 * through {@link InvokeCommand}.
 */
public class Invoker  implements InvokerMBean {
    public static final String TYPE    = "invoker";
    
    /**
     * Creates a new invoker.
     */
    public Invoker() {
    }      
    
    /**
     * Executes <code>argv</code> with <code>envp</code> environment
     * variables and returns the {@link InvocationStatus}.
     *
     * @param argv associated command with process descriptor name. 
     * @param envp environment variables.
     *
     * @return {@link InvocationStatus}
     *
     * @throws InvocationException if the invocation fails.
     */
    public InvocationStatus execute(
	    String argv[], String envp[])
	throws InvocationException {

	return InvokeCommand.execute(argv, envp);

    }
}
