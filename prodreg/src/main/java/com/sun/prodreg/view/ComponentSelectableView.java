/*
 * Declares how a selectable view registers and removes its selection listeners.
 */
package com.sun.prodreg.view;

public interface ComponentSelectableView {

    public void addComponentSelectableViewListener(ComponentSelectableViewListener l);
    public void removeComponentSelectableViewListener(ComponentSelectableViewListener l);
    
}
