package com.sun.prodreg.core;

import java.io.Serializable;

/**
 * A reference to a registered component, identified by its id
 * and instance number.
 */


public class ComponentReference
	implements Serializable, Cloneable
{
    /**
     * The unique id of this reference of a component.
     * There can only be one of these registered on a system.
     */
    private String id = null;
    
    /**
     * The instance number of this reference
     * Any given instance can only have one of these.
     */
    private int instance = 0;

    /**
     * The version of the specified component
     */
    private String version = null;

    /**
     * Empty constructor.
     */
    public ComponentReference()
    {
    }

    /**
     * Convenience constructor.
     */
    public ComponentReference(String id, int instance, String version) 
    {
	this.id = id;
	this.instance = instance;
	this.version = version;
    }

    /**
     * Copy object
     */
    public synchronized Object clone() 
    {
        // A shallow copy. The fields are a String id, an int and a String version, so nothing
        // mutable is shared.
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError();
        }
    }

    /**
     * Check for equality
     */
    public boolean equals(Object obj)
    {
	if (obj == null) {
	    return false;
	}
	if (obj instanceof ComponentReference) {
	    ComponentReference cr = (ComponentReference)obj;
	    // Ids match when both are null or when they are equal. The instance must match too, and
	    // the version is never compared.
	    if (getID() != cr.getID() &&
		(getID() == null || !getID().equals(cr.getID()))) {
		return false;
	    }
            return (cr.getInstance() == getInstance());
	}
	return false;
    }

    /**
     * Return the id
     *
     * @return	this component's id
     */
    public final String getID()
    {
	return id;
    }
    
    /**
     * Return the instance
     *
     * @return	this component's instance
     */
    public final int getInstance()
    {
	return instance;
    }
    
    /**
     * Return the version
     *
     * @return	this component's version
     */
    public final String getVersion()
    {
	return version;
    }

    public int hashCode()
    {
        if (id != null) {
            // Consistent with equals, since equal references have equal ids and instances. For
            // example, instance 2 adds 206 to the id's hash, and a null id always hashes to 0.
            return getID().hashCode() + 103 * getInstance();
        }
        return 0;
    }
    
    /**
     * Set the id
     */
    public final void setID(String id)
    {
	this.id = id;
    }

    /**
     * Set the instance
     */
    public final void setInstance(int instance)
    {
	this.instance = instance;
    }
    
    /**
     * Set the version
     */
    public final void setVersion(String version)
    {
	this.version = version;
    }

}
