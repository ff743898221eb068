package com.sun.prodreg.awt;

import com.sun.prodreg.core.ComponentDescription;
import com.sun.prodreg.view.ComponentSelectableView;
import com.sun.prodreg.view.ComponentSelectableViewListener;

import java.awt.Component;
import java.util.Vector;

//
// Component is a component we can select components from.  The 
// implementation of changing available components in a list or
// changing the the state of a table row is left to the particular
// implementation and extension
//
public class ComponentSelectableViewComponent extends Component
							implements ComponentSelectableView {
    // the list of component selectable listeners
    private Vector listeners = null;

    public ComponentSelectableViewComponent() {
	listeners = new Vector();
    }
    
    /**
     * Add the component selectable view listener to our list
     * of listeners to notify
     * @param csvl The new listener to notify
     */
    public void addComponentSelectableViewListener(ComponentSelectableViewListener csvl) {
	// The same listener is never added twice, so it is notified at most once per selection.
	if(!listeners.contains(csvl)) {
	    listeners.addElement(csvl);
	}
    }
    
    /**
     * Remove the component selectable view listener from our list
     * of listeners to notify
     * @param csvl The listener to remove
     */
    public void removeComponentSelectableViewListener(ComponentSelectableViewListener csvl) {
	// Removes the first match; if the listener is absent, nothing happens.
	listeners.removeElement(csvl);
    }
        
    /**
     * A given component has been selected; notify the listeners
     * @param d The description of the component selected
     */
    public void componentSelected(ComponentDescription d) {
	// Listeners are called in the order they were registered, with this component passed as the
	// source view.
	for(int i = 0; i < listeners.size(); i++) {
	    ((ComponentSelectableViewListener)(listeners.elementAt(i))).componentSelected(this, d);
	}
    }
}
