package com.sun.prodreg.swing;

import com.sun.prodreg.core.ProdRegTreeNode;
import com.sun.prodreg.event.ExpansionListener;
import com.sun.prodreg.view.ComponentSelectableView;
import com.sun.prodreg.view.ComponentSelectableViewListener;
import com.sun.prodreg.view.TreeView;

import java.awt.BorderLayout;
import java.awt.Image;
import java.awt.Toolkit;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

// we extend JPanel so when this view is added to the GUI we are
// guaranteed that this is JPanel so we can layout the tree view
// and its adjuncts.

public class SwingTreeView extends JPanel implements TreeView {
	
	/**
	 * ComponentSelectableView field
	 */
	private ComponentSelectableView csv = null;
	
	/**
	 * Expansion listener field.
	 */
	private ProdRegTreeWillExpandListener el = null;
	
        /**
         * the top node of the tree
         */
        private JTreeComponentDescriptionWrapper topNode = null;
        
        /**
         * the model for the tree
         */
        private DefaultTreeModel treeModel = null;

        /**
         * the swing tree view
         */
	private JTree tree = null;
        
	/**
	 * construct a SwingTreeView object.
	 */
        public SwingTreeView(ProdRegTreeNode root) {
		// The icon is loaded from the class path and handed to the cell renderer, which is the
		// only user of it here.
		Image icon = 
		    java.awt.Toolkit.getDefaultToolkit()
			.getImage(getClass().getResource("/images/damage.gif"));
                
                // This wrapper is the model root for the life of the view; refresh() updates it in
                // place instead of building a new model.
                topNode = new JTreeComponentDescriptionWrapper(root, null);
                
                // create the model
                treeModel = new DefaultTreeModel(topNode);
		
                // pass model for above creation
		tree = new JTree(treeModel);
		tree.setRootVisible(true);
		tree.setShowsRootHandles(true);
		tree.setCellRenderer(new ProdregTreeCellRenderer(icon));
		
		el = new ProdRegTreeWillExpandListener();
		tree.addTreeWillExpandListener(el);
		
		JScrollPane treeView = new JScrollPane(tree);
		
	        JTreeComponentSelectableViewAdapter adapter = 
		    new JTreeComponentSelectableViewAdapter(tree);	
		    
		tree.addTreeSelectionListener(adapter);
		
		setLayout(new BorderLayout());
		add(treeView, BorderLayout.CENTER);
		
		// Listeners registered through this view are attached to the adapter, so they receive the
		// JTree's selection events.
		csv = adapter;
	}
        
        /**
         * refresh() causes the tree display to be drawn based on the new node
         * description information passed in.
         */
        public void refresh(final Vector ids, final boolean expand) {
            // The system loader calls this from its own thread; the tree is changed on the event
            // thread, where it is painted, so that no label is measured while another is drawn.
            if (!SwingUtilities.isEventDispatchThread()) {
                try {
                    SwingUtilities.invokeAndWait(new Runnable() {
                        public void run() {
                            refresh(ids, expand);
                        }
                    });
                } catch (Exception e) {
                    throw new RuntimeException(e.toString());
                }
                return;
            }
            // topNode.refresh() fills vTreeNodes with the tree nodes
            // that are then expanded (if requested) and selected.
            Vector vTreeNodes = new Vector();
            
            // The wrapper must be updated before reload(), because reload() makes the JTree
            // re-read the model from the root.
            topNode.refresh(vTreeNodes, ids);
            
            // reload() reports the whole tree as changed, which drops the JTree's expansion and
            // selection state, so both are set again after it.
            treeModel.reload();
            
            // setSelectionPath replaces the selection on each pass, so when several nodes come
            // back only the last one stays selected.
            for (int i = 0; i < vTreeNodes.size(); i++) {
                TreeNode node = (TreeNode) vTreeNodes.elementAt(i);
	
                // getPathToRoot returns the nodes from the root down to node, which is the order
                // TreePath expects.
                TreePath rootPath = new TreePath(treeModel.getPathToRoot(node));
		
		if (expand) {
                    tree.expandPath(rootPath);
                }
		
                tree.setSelectionPath(rootPath);
            }
        }

	/**
	 * set the enable state of the SwingTreeView.
	 * @param enable enable / disable treeview.
	 */
	public void setEnabled (boolean enable) {
		// Only the JTree is switched; the panel's own enabled state is left unchanged.
		tree.setEnabled(enable);
	}
	
	/**
	 * add expansion listener
	 */
	public void addExpansionListener(ExpansionListener l) {
		if (el != null) 
			el.addExpansionListener(l);
	}
	
	/**
	 * remove expansion listener
	 */
	public void removeExpansionListener(ExpansionListener l) {
		if (el != null)
			el.removeExpansionListener(l);
	}
	
	/**
	 * add component selectable listener
	 */
	public void addComponentSelectableViewListener(ComponentSelectableViewListener l) {
		if (csv != null)
			csv.addComponentSelectableViewListener(l);
	}
	
	/**
	 * remove component selectable listener
	 */
	public void removeComponentSelectableViewListener(ComponentSelectableViewListener l) {
		if (csv != null)
			csv.removeComponentSelectableViewListener(l);
	}
}
