package com.sun.prodreg.event;

/**
 * An exception that indicates that the current expansion operation should
 * be cancelled.
 */
public class NoExpansionException extends Exception {}
