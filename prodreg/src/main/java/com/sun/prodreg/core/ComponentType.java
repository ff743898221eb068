package com.sun.prodreg.core;

import java.io.Serializable;

/**
 * This class represents the component "type".
 *
 */

public class ComponentType implements Serializable, Cloneable {
	/**
	 * These strings are the only values the constructor accepts.
	 */
	public static final String PRODUCT = "product";
	public static final String FEATURE = "feature";
	public static final String COMPONENT = "component";
	
	/**
	 * Shared instances that callers can reuse. The constructor is package-private, so other code
	 * can only use these three.
	 */
	public static final ComponentType product = new ComponentType("product");
	public static final ComponentType feature = new ComponentType("feature");
	public static final ComponentType component = new ComponentType("component");

	/**
	 * Holds value of property componentType.
	 */
	private String componentType = null;
    
	/**
	 * Creates new ComponentType
	 * @param componentType Type of ComponentType (PRODUCT, FEATURE or COMPONENT)
	 */
	ComponentType(String componentType) {
		// Validation here means componentType is never null after construction. equals relies on
		// this.
		if (componentType == null) {
			throw new IllegalArgumentException("componentType cannot be null");
		} else if (!(componentType.equals (PRODUCT) ||
                     componentType.equals (FEATURE) ||
                     componentType.equals (COMPONENT))) {
			throw new IllegalArgumentException("componentType must be PRODUCT, FEATURE, or COMPONENT");
		}
		this.componentType = componentType;
	}
        
    /**
     * Getter for property componentType.
     * @return Value of property componentType.
     */
    String getComponentType() {
        return this.componentType;
    }

    public boolean equals(Object obj) {
        if (obj instanceof ComponentType) {
            // Compares by type string, so separately created instances of the same type are equal.
            return ((ComponentType) obj).getComponentType().equals(componentType);
        } else {
            return false;
        }
    }

    public int hashCode() {
        // The type string, as equals compares it.
        return componentType.hashCode();
    }

}
