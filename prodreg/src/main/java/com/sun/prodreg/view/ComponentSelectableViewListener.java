package com.sun.prodreg.view;

import com.sun.prodreg.core.ComponentDescription;

/**
 * The source view is passed, so one listener can serve several views.
 */
public interface ComponentSelectableViewListener {
    /**
     * Notification that a new ComponentDescription has been selected
     */

    public void componentSelected(ComponentSelectableView v,
            ComponentDescription o);

}
