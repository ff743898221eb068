package com.sun.prodreg.core;

/**
 * Wrapper class for exceptions
 */
public class ProdregException extends RuntimeException {
    /**
     * Unchecked, so callers need no throws clause.
     */
    public ProdregException(String msg) {
	super(msg);
    }
}
