package com.sun.prodreg.awt;

import com.sun.prodreg.view.ComponentSelectableView;
import com.sun.prodreg.view.ComponentSelectableViewListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Panel;

//
// This is a view component that is adapted from a component it contains.
// Listener registration is passed on to the adapted view.
//
public class ComponentSelectableViewComponentAdapter extends Panel
						implements ComponentSelectableView {
    // our adapted component selectable view
    private ComponentSelectableView csv = null;

    /**
     * c is what is shown; vc is where listener registrations go. They may be different objects,
     * and this panel keeps no listener list of its own.
     */
    public ComponentSelectableViewComponentAdapter(Component c, ComponentSelectableView vc) {
	setLayout(new BorderLayout());
	add(c, BorderLayout.CENTER);
	csv = vc;
    }
    
    /**
     * Add the component selectable view listener to our list
     * of listeners to notify
     * @param csvl The new listener to notify
     */
    public void addComponentSelectableViewListener(ComponentSelectableViewListener csvl) {
	// With a null vc, adding and removing listeners are both no-ops, so no events are ever
	// delivered.
	if(csv != null) {
	    csv.addComponentSelectableViewListener(csvl);
	}
    }
    
    /**
     * Remove the component selectable view listener from our list
     * of listeners to notify
     * @param csvl The listener to remove
     */
    public void removeComponentSelectableViewListener(ComponentSelectableViewListener csvl) {
	if(csv != null) {
	    csv.removeComponentSelectableViewListener(csvl);
	}
    }
}
