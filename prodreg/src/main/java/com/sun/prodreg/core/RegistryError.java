package com.sun.prodreg.core;

/**
 * Wrapper class for errors
 */
public class RegistryError extends Error {
    public RegistryError(String msg) {
	// The message gets a prefix with no space after the colon, so "x" becomes "Registry Error:x".
	super("Registry Error:" + msg);
    }
}
