package com.sun.prodreg.view;

/**
 * ViewManager handles the visual representations
 * of the selected item in the catalog browser.
 * It also handles interaction between the GUI and the user.
 */
public interface ViewManager extends ComponentView {

    /**
     * Which options to display for both list and properties views
     */
    public void setOptions(int v);

    /**
     * Get display options for both list and property views
     */
    public int getOptions();

    //
    // Info Messages
    //
    public void logMessage(final String s);

    //
    // Warning messages
    //
    public void logWarning(final String s);

    //
    // Error Messages
    //
    public void logError(final String s);


    //
    // Navigation and Actions
    //

    /**
     * Set the View (List or Tree) that the User interacts with
     */
    public void setTreeView(ComponentSelectableView v);

    /**
     * Get the View (List or Tree) most recently registered by the
     * user of this API.
     */
    public ComponentSelectableView getTreeView();

    /**
     * Ask the user a question and return the response
     */
    public int query(final String type, final String where, final String resp, final String[] answers);
}
