package com.sun.prodreg.core;

import com.sun.prodreg.util.Utils;

import java.io.Serializable;

/**
 * Wrapper class for ComponentDescription
 */
public class ProdRegTreeNode implements Serializable
{
    /**
     * Never null once constructed: the constructor reads from desc straight away, so passing null
     * throws a NullPointerException there.
     */
    private ComponentDescription desc = null;

    private boolean selectable = true;

    /**
     * Wraps the given component description. A node whose "isSelectable"
     * data is "false" is made unselectable.
     */
    public ProdRegTreeNode(ComponentDescription desc)
    {
	this.desc = desc;
	// Only the value "false", in any letter case, makes the node unselectable. A missing key or
	// any other value leaves the default true.
	String selectable = desc.getData("isSelectable");
	if (selectable != null && 
	    selectable.equalsIgnoreCase("false"))
	    setSelectable(false);
    }

    /** Get its attached component descriptor. */
    public ComponentDescription getComponentDescription()
    {
	return desc;
    }

    /** Returns true if the module has children. */
    public boolean getAllowsChildren()
    {
	ComponentReference cr[] = getComponentDescription().getChildren();

	// A null child array is treated the same as an empty one.
	if (cr == null)
	    return false;

	return (cr.length > 0);
    }

    /** Returns the number of children. */
    public int getChildCount()
    {
	ComponentReference cr[] = getComponentDescription().getChildren();

	if (cr == null)
	    return 0;

	return (cr.length);
    }

    /**
     * Returns true if this node has no children.
     */
    public boolean isLeaf() {
	// Because of the null check in getChildCount, a node whose children are null also counts as a
	// leaf.
	return getChildCount() <= 0;
    }

    /**
     * This form of selection is independent of the underlying tree's
     * selection features. We need to know whether or not the user is
     * allowed to alter a node's isSelectable() status.
     */
    public boolean isSelectable() {
	return selectable;
    }
    
    /**
     * Set on or off whether this node is selectable.
     * @param selectable true to make the node selectable, false otherwise.
     */
    public void setSelectable(boolean selectable) {
	this.selectable = selectable;
    }

    public String toString()
    {
	return Utils.getDisplayName(desc);
    }
}
