/*
 * Stand-in for the agent container's command invocation failure (host program, not here).
 */
package com.sun.cacao.invocation;

public class InvocationException extends Exception {
    public InvocationException(String message, Throwable cause) {
        super(message, cause);
    }
}
