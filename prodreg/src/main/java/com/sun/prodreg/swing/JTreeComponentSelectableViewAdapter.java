package com.sun.prodreg.swing;

import java.util.Vector;

/**
 * A common event handler for selectable <code>Tree</code>s. This class is an ultra-thin wrapper for <code>JTree</code> to give some
 * distance from the GUI and gives a place to register the listener. This
 * also preserves important OO programing on the boundary of any GUI (all
 * GUI-specific code should be reusable when converted to another UI package)
 */
class JTreeComponentSelectableViewAdapter
    implements com.sun.prodreg.view.ComponentSelectableView, javax.swing.event.TreeSelectionListener {
    /**
     * Listeners are notified in the order they were added. addComponentSelectableViewListener
     * rejects duplicates.
     */
    private Vector             listeners = new Vector();
    private javax.swing.JTree  tree;

    /**
     * Public constructor
     *
     * @param tree the <code>JTree</code> to wrap
     */
    public JTreeComponentSelectableViewAdapter(javax.swing.JTree tree) {
        this.tree = tree;
    }

    /**
     * Notification that a <code>TreeSelectionEvent</code> occurred.
     *
     * @param e the <code>TreeSelectionEvent</code>
     *
     * @see javax.swing.event.TreeSelectionEvent
     */
    public void valueChanged(javax.swing.event.TreeSelectionEvent e) {
        // The path is null when the selection is cleared. In that case listeners are not notified,
        // so they never hear about a deselection.
        javax.swing.tree.TreePath       path
            = e.getNewLeadSelectionPath();

        if (path != null) {
            // Assumes every node in the tree is a JTreeComponentDescriptionWrapper. Any other node
            // type causes a ClassCastException here.
            JTreeComponentDescriptionWrapper node
                = (JTreeComponentDescriptionWrapper) path
                    .getLastPathComponent();

            if (node != null) {
                componentSelected(
                    node.getTreeNode().getComponentDescription());
            }
        }
    }

    /**
     * Register a listener of type <code>ComponentSelectableViewListener</code> that would like to
     * be notified of selections.
     *
     * @param e the listener to add
     *
     * @see com.sun.prodreg.view.ComponentSelectableViewListener
     */
    public void addComponentSelectableViewListener(com.sun.prodreg.view.ComponentSelectableViewListener e) {
        if (!listeners.contains(e)) {
            listeners.addElement(e);
        }
    }

    /**
     * Remove a listener of type <code>ComponentSelectableViewListener</code> that no longer wants to be
     * notified of selections.
     *
     * @param e the listener to remove
     *
     * @see com.sun.prodreg.view.ComponentSelectableViewListener
     */
    public void removeComponentSelectableViewListener(com.sun.prodreg.view.ComponentSelectableViewListener e) {
        listeners.removeElement(e);
    }

    /**
     * Internal notification helper function.
     * Notifies any listeners that a <code>ComponentDescription</code>
     * has been selected.
     *
     * @param node the <code>ComponentDescription</code> that was selected
     *
     * @see com.sun.prodreg.core.ComponentDescription
     */
    public void componentSelected(com.sun.prodreg.core.ComponentDescription node) {
        // An exception thrown by one listener propagates, and the remaining listeners are not
        // notified.
        for (int loop = 0; loop < listeners.size(); loop++) {
            com.sun.prodreg.view.ComponentSelectableViewListener l = (com.sun.prodreg.view.ComponentSelectableViewListener) listeners
                .elementAt(loop);

            l.componentSelected(this, node);
        }
    }
}
