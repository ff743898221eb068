package com.sun.prodreg.core;

/**
 * The key that <code>Registry.getComponent</code> takes to find one
 * registered component: its id, instance and version, and optionally
 * its unique name and location.
 */
public class RegistryQuery extends ComponentReference
{
    /**
     * The unique name of the component sought, or null.
     */
    private String uniqueName = null;

    /**
     * The install location of the component sought, or null.
     */
    private String location = null;

    /**
     * Empty constructor.
     */
    public RegistryQuery()
    {
    }

    /**
     * Return the unique name
     */
    public String getUniqueName()
    {
	return uniqueName;
    }

    /**
     * Set the unique name
     */
    public void setUniqueName(String uniqueName)
    {
	this.uniqueName = uniqueName;
    }

    /**
     * Return the location
     */
    public String getLocation()
    {
	return location;
    }

    /**
     * Set the location
     */
    public void setLocation(String location)
    {
	this.location = location;
    }
}
