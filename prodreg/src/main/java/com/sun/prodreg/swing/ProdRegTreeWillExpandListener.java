package com.sun.prodreg.swing;

import com.sun.prodreg.event.ExpansionEvent;
import com.sun.prodreg.event.ExpansionListener;
import com.sun.prodreg.event.NoExpansionException;

import java.util.Vector;

/**
 * A listener for expansion/collapse of tree nodes that works within the
 * context of the how Swing wants a <code>TreeWillExpandListener</code>
 * to work. If the standard <code>ExpansionEvent</code> should be denied,
 * then a <code>javax.swing.tree.ExpandVetoException</code> must be thrown
 * in this context.
 *
 * @see ExpansionEvent
 */
public class ProdRegTreeWillExpandListener
    implements javax.swing.event.TreeWillExpandListener {
    /**
     * Listeners are consulted in the order they were added. addExpansionListener rejects
     * duplicates.
     */
    private Vector eListeners = new Vector();

    /**
     * Default constructor.
     */
    public ProdRegTreeWillExpandListener() {
        super();
    }

    /**
     * Add a listener to this class. By doing this, you will be
     * notified of any expansion events.
     */
    public void addExpansionListener(ExpansionListener e) {
        if (!eListeners.contains(e)) {
            eListeners.addElement(e);
        }
    }

    /**
     * Remove an <code>ExpansionListener</code> so that it is no
     * longer notified of expansion events.
     */
    public void removeExpansionListener(ExpansionListener e) {
        if (eListeners.contains(e)) {
            eListeners.removeElement(e);
        }
    }

    /**
     * The middleware between standard <code>ExpansionEvent</code>s
     * and the <code>javax.swing.tree.ExpandVetoException</code>.
     * If the node is not selectable or an <code>ExpansionListener</code>
     * "denies" the <code>ExpansionEvent</code>, an
     * <code>ExpandVetoException</code> is thrown.
     *
     * @param e the tree expansion event
     */
    public void treeWillExpand(javax.swing.event.TreeExpansionEvent e)
        throws javax.swing.tree.ExpandVetoException {
        // Assumes the tree holds only JTreeComponentDescriptionWrapper nodes.
        JTreeComponentDescriptionWrapper node
            = (JTreeComponentDescriptionWrapper) e.getPath()
                .getLastPathComponent();

        // Non-selectable nodes are vetoed before any ExpansionListener is asked.
        if (!node.getTreeNode().isSelectable()) {
            throw new javax.swing.tree.ExpandVetoException(e);
        }

        com.sun.prodreg.core.ComponentDescription compDesc = node.getTreeNode().getComponentDescription();

        // One event is shared by all listeners, and its status is always true.
        ExpansionEvent ev = new ExpansionEvent(compDesc, true);

        try {
            // The first listener to throw NoExpansionException ends the loop. Later listeners are
            // not asked, and earlier listeners have already run.
            for (int loop = 0; loop < eListeners.size(); loop++) {
                ExpansionListener l
                    = (ExpansionListener) eListeners.elementAt(loop);
                l.expanding(ev);
            }
        } catch (NoExpansionException nee) {
            // ExpandVetoException is the only exception Swing accepts for cancelling the
            // expansion.
            throw new javax.swing.tree.ExpandVetoException(e);
        } // catch
    }


    /**
     * Provided to satisfy the <code>TreeWillExpandListener</code> interface.
     * Node collapses are neither detected nor stopped.
     */
    public void treeWillCollapse(javax.swing.event.TreeExpansionEvent e)
        throws javax.swing.tree.ExpandVetoException {}
}
