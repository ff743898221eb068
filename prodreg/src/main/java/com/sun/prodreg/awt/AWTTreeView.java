package com.sun.prodreg.awt;

import com.sun.prodreg.core.ProdRegTreeNode;
import com.sun.prodreg.event.ExpansionListener;
import com.sun.prodreg.view.ComponentSelectableViewListener;
import com.sun.prodreg.view.TreeView;

import java.awt.BorderLayout;
import java.awt.Image;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.awt.Toolkit;
import java.util.Vector;

//
// Awt tree view
//
//   tree/table view with ability to expand feature nodes
//   to see their components.
//
public class AWTTreeView extends Panel implements TreeView {    
    // the tree + table
    private KioskCanvas csv = null;

    //
    // Make a view with a single root over the given registry node
    //
    public AWTTreeView(ProdRegTreeNode rootProdRegNode) {
	// image used for damaged nodes
	Image damaged = Toolkit.getDefaultToolkit().getImage(getClass().getResource("/images/damage.gif"));

	// create a new tree over the specifed root
	Vector rootList = new Vector();
	Node root = new Node(rootProdRegNode, true);
	rootList.addElement(root);

	// The canvas gets a one-element root list plus the image used to mark damaged nodes.
	csv = new KioskCanvas(rootList, null, null, damaged);

	ScrollPane sp = new ScrollPane(ScrollPane.SCROLLBARS_AS_NEEDED);
	// One scroll-arrow click moves 20 pixels instead of the default.
	sp.getVAdjustable().setUnitIncrement(20);
	sp.add(csv);
	
	setLayout(new BorderLayout());
	add(sp, BorderLayout.CENTER);
    }
    
    /**
     * Refresh the model -- set the prodreg tree nodes.
     * @param ids The IDs of the components to select
     * @param expand Whether the nodes whose IDs are given are expanded as
     * well as selected.
     * @see com.sun.prodreg.core.ProdRegTreeNode 
     */
    public void refresh(Vector ids, boolean expand) {
	// expand is passed straight to the canvas, which decides whether the matching nodes are
	// expanded as well as selected.
	csv.refresh(ids, expand);
    }
    
    /**
     * Enable this TreeView -- overrides our parents
     */
    public void setEnabled(boolean flag) {
	// Disabling this panel alone does not disable the canvas inside it, so both are set.
	super.setEnabled(flag);
	csv.setEnabled(flag);
    }

    /**
     * Add an ExpansionListener to this TreeView
     * @param el The ExpansionListener to add 
     */
    public void addExpansionListener(ExpansionListener el) {
	// Listeners live on the canvas; this view only forwards registration.
	if(csv != null) {
	    csv.addExpansionListener(el);
	}
    }
    
    /**
     * Remove an ExpansionListener from this TreeView
     * @param el The ExpansionListener to remove 
     */
    public void removeExpansionListener(ExpansionListener el) {
	if(csv != null) {
	    csv.removeExpansionListener(el);
	}
    }
    
    /**
     * Add a ComponentSelectableViewListener to this TreeView
     * @param csvl The ComponentSelectableViewListener to add 
     */
    public void addComponentSelectableViewListener(ComponentSelectableViewListener csvl) {
	// Selection events come from the canvas, which is what listeners registered here are attached
	// to.
	if(csv != null) {
	    csv.addComponentSelectableViewListener(csvl);
	}
    }

    /**
     * Remove a ComponentSelectableViewListener from this TreeView
     * @param csvl The ComponentSelectableViewListener to remove 
     */
    public void removeComponentSelectableViewListener(ComponentSelectableViewListener csvl) {
	if(csv != null) {
	    csv.removeComponentSelectableViewListener(csvl);
	}
    }
}
