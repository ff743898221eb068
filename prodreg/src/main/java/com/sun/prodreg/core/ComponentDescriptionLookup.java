package com.sun.prodreg.core;

import java.util.Hashtable;

/**
 * A process-wide table of descriptions keyed by name, with static methods only. Every access holds
 * lookupLock, so each put, remove, clear or get is atomic with respect to the others.
 */
public class ComponentDescriptionLookup {
    
    /**
     * private HashTable to store our ComponentDescription lookups
     */
    private static Hashtable lookup = null;
    
    /**
     * private Object to lock our lookups
     */
    private static Object lookupLock = null;

    /* static initialization */
    static {
        lookup = new Hashtable();
        lookupLock = new Object();
    }


    /**
	 * Private constructor so that no instances can be created.
	 *
	 */
	private ComponentDescriptionLookup() {
    }
    

    /**
     * Add a new ComponentDescription to the lookup
     * @param name Name (key) for the ComponentDescription
     * @param cd ComponentDescription to add to the lookup
     */
    public static void add(String name, ComponentDescription cd) {
        synchronized(lookupLock) {
            // Replaces any description stored earlier under the same name. Hashtable throws
            // NullPointerException for a null name or description.
            lookup.put(name, cd);
        }
	}
    
    /**
     * Remove a ComponentDescription from the lookup
     * @param name Name of ComponentDescription to remove
     * @return The removed ComponentDescription or null if it wasn't found in the lookup
     */
    public static ComponentDescription remove(String name) {
        synchronized(lookupLock) {
            return (ComponentDescription) lookup.remove(name);
        }
    }
    
    /**
     * Removes all ComponentDescriptions in the lookup
     */
    public static void removeAll() {
        synchronized(lookupLock) {
            lookup.clear();
        }
    }
    
    /**
     * Get a ComponentDescription from the lookup
     * @param name Name of ComponentDescription to get
     * @return ComponentDescription or null if it wasn't found in the lookup
     */
    public static ComponentDescription get(String name) {
        synchronized(lookupLock) {
            return (ComponentDescription) lookup.get(name);
        }
	}
}
