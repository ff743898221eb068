package com.sun.prodreg.swing;

import com.sun.prodreg.core.ComponentDescription;
import com.sun.prodreg.core.ComponentDescriptionLookup;
import com.sun.prodreg.core.ComponentReference;
import com.sun.prodreg.core.ProdReg;
import com.sun.prodreg.core.ProdRegTreeNode;
import com.sun.prodreg.util.Utils;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.tree.MutableTreeNode;

/**
 * An implementation of <code>javax.swing.tree.MutableTreeNode</code>
 * which provides a wrapper for the <code>ProdRegTreeNode</code>.
 */
class JTreeComponentDescriptionWrapper implements javax.swing.tree.MutableTreeNode {
  private javax.swing.tree.TreeNode parent = null;
  private ProdRegTreeNode           node = null;
  /**
   * Null means the children have not been built yet. verify() builds them on first use.
   */
  private Vector                    childCache = null;

  /**
   * Public constructor. Generates a wrapper around an existing
   * <code>ProdRegTreeNode</code>.
   *
   * @param node is the <code>ProdRegTreeNode</code> to be wrapped
   * @param parent is the valid parent for this node in the <code>Tree</code>
   */
  public JTreeComponentDescriptionWrapper(ProdRegTreeNode node, javax.swing.tree.TreeNode parent) {
    this.node = node;
    this.parent = parent;
  }

  /**
   * Responds to the <code>ProductRegistry</code> being changed by
   * refreshing the view to match. The caches are purged and refreshed
   * from the <code>ProductRegistry</code>.
   * @param matches is returned with the Nodes whose ID is in ids
   * @param ids the IDs to look for
   */
  public void refresh(Vector matches, Vector ids) {
    int index = 0;

    // getChildCount() builds the cache if needed, and remove(int) does nothing here. Setting
    // childCache to null below is what actually discards the old children.
    for (index = getChildCount(); index-- > 0;) {
      remove(index);
    }

    childCache = null;
    // Rebuilds the children from ComponentDescriptionLookup, as new wrapper objects, then
    // refreshes each of them recursively.
    verify();
    int i = 0;
    for (i = 0; i < childCache.size(); i++) {
        ((JTreeComponentDescriptionWrapper) childCache.elementAt(i)).refresh(matches, ids);
    }

    // Matches are appended children first, then this node. An ID listed twice in ids adds
    // this node twice.
    String id = node.getComponentDescription().getID();
    for (i = 0; i < ids.size(); i++) {
      if (id != null && id.equals(ids.elementAt(i))) {
        matches.addElement(this);
      }
    }
  }

  /**
   * Return whether the <code>Tree</code> node is a leaf or not.
   *
   * @return boolean true if this node is a leaf node
   */
  public boolean isLeaf() {
    verify();

    // A node whose child references all fail to resolve has an empty cache and is shown as a leaf.
    return (! getAllowsChildren());
  }

  /**
   * Return whether this node can have children.
   *
   * @return boolean true if this node is allows to have children
   */
  public boolean getAllowsChildren() {
    verify();

    return (childCache.size() > 0);
  }

  /**
   * Return the <code>javax.swing.tree.TreeNode</code> for the
   * child specified by index.
   *
   * @param index the child index
   * @return the child node
   */
  public javax.swing.tree.TreeNode getChildAt(int index) {
    verify();

    // An index outside 0 to getChildCount()-1 throws ArrayIndexOutOfBoundsException.
    return (javax.swing.tree.TreeNode)childCache.elementAt(index);
  }

  /**
   * Return the index of a child.
   *
   * @param node the node to be looked for
   * @return the node index
   */
  public int getIndex(javax.swing.tree.TreeNode node) {
    verify();

    // Returns -1 for a node that is not a cached child. equals is not overridden here, so only the
    // same wrapper object matches.
    return childCache.indexOf(node);
  }

  /**
   * Return the node's parent.
   *
   * @return the parent for this node
   */
  public javax.swing.tree.TreeNode getParent() {
    return parent;
  }

  /**
   * Dummy--no children can be added.
   */
  public void insert(javax.swing.tree.MutableTreeNode node, int index) {}

  /**
   * Dummy--no children can be removed.
   */
  public void remove(int index) {}

  /**
   * Dummy--no children can be removed.
   */
  public void remove(javax.swing.tree.MutableTreeNode node) {}

  /**
   * Dummy--no user object can be set.
   */
  public void setUserObject(Object object) {}

  /**
   * Dummy--the node cannot be removed from its parent.
   */
  public void removeFromParent() {}

  /**
   * Dummy--no parent can be set.
   */
  public void setParent(MutableTreeNode newParent) {}

  /**
   * Return the number of children
   *
   * @return the number of children
   */
  public int getChildCount() {
    verify();

    return childCache.size();
  }

  /**
   * Return an enumerator for the actual
   * children themselves.
   *
   * @return an enumerator for the children
   * @see ProdRegTreeNode
   */
  public Enumeration children() {
    verify();

    return childCache.elements();
  }

  /**
   * Verify that the view matches the current cache. If a verification
   * failure occurs, the view is regenerated.
   */
  private void verify() {
    // The cache is built once. Later registry changes are not seen until refresh() clears it.
    if (childCache == null) {
      childCache = new Vector();

      Vector  v = new Vector();

      ComponentReference[]   refs;
      ComponentDescription   kid;

      if (node.getComponentDescription() != null) {
        refs = node.getComponentDescription().getChildren();

        if (refs != null) {
          for (int loop = 0; loop < refs.length; loop++) {
            kid = ComponentDescriptionLookup.get(
                refs[loop].getID());

            // References the lookup cannot resolve are skipped. A warning is printed only when
            // ProdReg.debug is set.
            if (kid != null) {
              v.addElement(kid);
            } else {
              if (ProdReg.debug) {
                String s = node.getComponentDescription().getID();

                System.out.println("warning: could not find" + "child of " + s + " with id " + refs[loop].getID() + " could not be found");
              }
            }
          }

          // Re-order v
          v = Utils.alphaCache(v);

          int       vsize = v.size();
            // Refresh cache of nodes
          for (int x = 0; x < vsize; x++) {
            ComponentDescription childDesc = (ComponentDescription)v.elementAt(x);

            // Each child gets a new ProdRegTreeNode and a wrapper whose parent is this node, so
            // getParent() leads back up the tree.
            ProdRegTreeNode           wrap = new ProdRegTreeNode(childDesc);

            JTreeComponentDescriptionWrapper childWrapper
                = new JTreeComponentDescriptionWrapper(wrap, this);
            childCache.addElement(childWrapper);
          }
        }
      }
    } // if node cache is null
  }

  /**
   * Retrieve the underlying ProdRegTreeNode for this wrapper.
   *
   * @return ProdRegTreeNode the associated node.
   */
  public ProdRegTreeNode getTreeNode() {
    return node;
  }

  public String toString() {
    // JTree uses this text as the node label.
    return node.toString();
  }
}
