package com.sun.prodreg.view;

import com.sun.prodreg.core.ComponentDescription;

/**
 * Interface for visual components that can display
 * a component.
 *
 * Examples:
 * <li>Global label
 * <li>Tree Node label
 * <li>Version View
 */

public interface ComponentView {
    
    /**
     * The views here accept null and then show an empty or blank display.
     */
    public void showComponent(ComponentDescription o);

}
