package com.sun.cacao.invoker;

import com.sun.cacao.invocation.InvocationException;
import com.sun.cacao.invocation.InvocationStatus;

/**
 * Management interface of the invoker module.
 */
public interface InvokerMBean {
    /**
     * Executes <code>argv</code> with <code>envp</code> environment
     * variables and returns the {@link InvocationStatus}.
     */
    InvocationStatus execute(String argv[], String envp[])
        throws InvocationException;
}
