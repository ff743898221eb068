package com.sun.prodreg.view;

import com.sun.prodreg.event.ExpansionListener;

import java.util.Vector;

/**
 * Selectable view presenting components as a tree
 */
public interface TreeView extends ComponentSelectableView {


    /**
     * refresh the tree contents
     */
    public void refresh(Vector ids, boolean expand);


    /**
     * add an ExpansionListener
     */
    public void addExpansionListener(ExpansionListener l);

    /**
     * remove an ExpansionListener
     */
    public void removeExpansionListener(ExpansionListener l);

    /**
     * enable/disable the tree
     */
    public void setEnabled(boolean enabled);
}
