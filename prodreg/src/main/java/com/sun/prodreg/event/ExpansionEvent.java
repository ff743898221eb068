package com.sun.prodreg.event;

import com.sun.prodreg.core.ComponentDescription;

import java.util.EventObject;

/**
 * An ExpansionEvent is an event that indicates expansion of
 * a Component in preparation for installation.
 */
public class ExpansionEvent extends EventObject {
    private boolean expanding;

    /**
     * Create a new ExpansionEvent.
     *
     * @param src    source ComponentDescription corresponding to the
     *               to be expanded Component
     * @param status expansion status, should always be true
     *
     * @see ComponentDescription
     */
    public ExpansionEvent(ComponentDescription src, boolean status) {
        super(src);
        // Stored as given. The constructor does not enforce true, although
        // ProdRegTreeWillExpandListener always passes true.
        expanding = status;
    }

    /**
     * Get the expansion status for this ExpansionEvent.
     *
     * @return expansion status
     */
    public boolean isExpanding() {
        return expanding;
    }
}
