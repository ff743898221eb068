package com.sun.prodreg.event;

/**
 * The base class extended by listeners wishing to be notified
 * of expansion events initiated by the user via the GUI.
 */
public interface ExpansionListener {
    /**
     * Handle the event notification. Extending classes an happen in
     * a thread separate from the main event loop. However, they must
     * return in some reasonably short period of time and let the event
     * go through...Otherwise, the GUI appears hung while the user waits
     * for a condition to be met.
     * Extending classes may elect to present a busy cursor and progress
     * indication if the processing time is going to be significant.
     * @throws NoExpansionException if the expansion is to be cancelled
     */
    public void expanding(ExpansionEvent ev) throws NoExpansionException;
}
