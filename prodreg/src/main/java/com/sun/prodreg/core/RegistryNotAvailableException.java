/*
 * Checked exception, thrown by Registry methods, that prefixes its message with its class name.
 */
package com.sun.prodreg.core;

/**
 * Wrapper class for exceptions
 */
public class RegistryNotAvailableException extends Exception {
    public RegistryNotAvailableException(String msg) {
	super("RegistryNotAvailableException: " + msg);
    }
}
