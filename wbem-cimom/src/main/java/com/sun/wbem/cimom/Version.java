/*
 * Package-private, uninstantiable holder of constant version numbers, product name and build
 * identifier.
 */
package com.sun.wbem.cimom;

final class Version {
	/**
	 * Private constructor keeps anyone from creating instances.
	 */
	private Version() {
	}

	final static int major = 2;
	final static int minor = 5;
	final static int revision = 1;
	final static String productName = "WBEMSource CIMOM";
	final static String buildID = "03/02/11:16:45";
}
