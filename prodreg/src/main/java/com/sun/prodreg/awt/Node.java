package com.sun.prodreg.awt;

import com.sun.prodreg.core.ComponentDescription;
import com.sun.prodreg.core.ComponentDescriptionLookup;
import com.sun.prodreg.core.ComponentReference;
import com.sun.prodreg.core.ProdReg;
import com.sun.prodreg.core.ProdRegTreeNode;
import com.sun.prodreg.util.Localizer;
import com.sun.prodreg.util.Utils;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Polygon;
import java.util.Locale;
import java.util.Vector;

/**
 * One row of the tree, wrapping a ProdRegTreeNode. Children are built lazily by verify() and
 * cached. The selected node is static, so only one node is selected across all trees.
 */
class Node {
	static int nodeIndent = 15;
	static int nodeLeading = 18;
	static Locale currentLocale;
	boolean expand = false;
	static Color markerColor = Color.darkGray;
	static Color selectColor = Color.blue;
	static Color nonSelectableColor = new Color(100, 100, 100);
	static Color disabledColor = new Color(100, 100, 100);
	static Color fontColor = Color.black;
	static Node nodeSelected = null;
	Node parent;
	Runtime rt = Runtime.getRuntime();
	static Cursor currentCursor;

	public Node(ProdRegTreeNode node, boolean expand) {
		this.node = node;
		this.expand = expand;
	}

	/**
	Refresh the currently selected nodes
	@param ids
	@param expandAll
	*/
	public void refresh(Vector ids, boolean expandAll) {
		// Dropping the cache makes verify() rebuild the children as new, collapsed Nodes. They
		// regain expansion or selection only through ids.
		childCache = null;
		verify();
		// A matching node is expanded only when expandAll is set. The last match visited becomes
		// the selection.
		if (ids.contains(node.getComponentDescription().getID())) {
			if (expandAll) {
				expand = true;
			}
			nodeSelected = this;
		}
		int childCount = childCache.size();
		for (int i = 0; i < childCount; i++) {
			Node node = (Node) childCache.elementAt(i);
			node.refresh(ids, expandAll);
		}

	}

	Label nameLabel = null;
	private Vector childCache = null;
    private ProdRegTreeNode node = null;

	public ProdRegTreeNode getTreeNode() {
		return node;
	}

	/**
	 * Draws this row with its baseline at leadInY and its text at leadInX, then draws visible
	 * children nodeIndent further right and nodeLeading lower each. It adds one RegNode per drawn
	 * row to rpList and returns the baseline of the last row drawn.
	 */
	public int paintNode(Graphics g, boolean enabled, Vector rpList, int leadInX, int leadInY) {
		String showName = "";
		Color mColor = Color.black;
		verify();
		if (!enabled) {
			mColor = disabledColor;
		} else if (node.isSelectable() == false) {
			mColor = nonSelectableColor;
		} else mColor = markerColor;
		paintMarker(g, expand, mColor, leadInX, leadInY);
		if (!enabled) {
			g.setColor(disabledColor);
		} else if (node.isSelectable() == false) {
			g.setColor(nonSelectableColor);
		} else if (this == Node.nodeSelected) {
			g.setColor(Node.selectColor);
		} else
			g.setColor(fontColor);
		showName = node.toString();
		rpList.addElement(new RegNode(this, leadInX, leadInY));
		g.drawString(showName, leadInX, leadInY);
		// A non-selectable node never shows its children, even when expand is true.
		if ((node.isSelectable() == false) || (node.isLeaf())) {
			// nothing below this node to paint
		} else if (expand) {
			int height = leadInY;
			int total = childCache.size();
			for (int x = 0; x < total; x++) {
				Node n = (Node) childCache.elementAt(x);
				height = n.paintNode(g, enabled, rpList, leadInX + nodeIndent, height + Node.nodeLeading);
			}
			return height;
		}
		return leadInY;
	}

	/**
	 * Height is nodeLeading per visible row; width is the largest indent plus label width. An
	 * expanded node with one leaf child at leadInX 15 gives height 36, with the child measured at
	 * leadInX 30.
	 */
	public Dimension requiredSize(FontMetrics met, int leadInX) {
		verify();
		int totalWidth = 0;
		int totalHeight = 0;
		String showName = node.toString();
		if (showName == null)
			showName = Localizer.resolve("<L ProdRegResources.NoDisplayName>");
		totalHeight = totalHeight + Node.nodeLeading;
		totalWidth = totalWidth + leadInX + met.stringWidth(showName);
		// Like paintNode, the children of a non-selectable node are not counted.
		if (node.isLeaf() == false && node.isSelectable()) {
			if (expand) {
				int total = childCache.size();
				for (int x = 0; x < total; x++) {
					Node n = (Node) childCache.elementAt(x);
					Dimension d = n.requiredSize(met, leadInX + Node.nodeIndent);
					totalHeight = totalHeight + d.height;
					if (d.width > totalWidth)
						totalWidth = d.width;
				}
			}
		}
		return new Dimension(totalWidth, totalHeight);
	}

	/**
	 * The marker sits left of the label: the arrow falls between 5 and 15 pixels left of leadInX,
	 * images are drawn at leadInX-15, and the damaged icon at leadInX-30.
	 */
	public void paintMarker(Graphics g, boolean open, Color color, int leadInX, int leadInY) {
		Polygon p = new Polygon();
		if (node.getComponentDescription().isDamaged()) {
			g.drawImage(KioskCanvas.damageImage,leadInX - 30,leadInY - 15,null);
		}
		if (!node.isLeaf()) {
			if (open) {
				if (KioskCanvas.openImage != null) {
					g.drawImage(KioskCanvas.openImage, leadInX - 15, leadInY -10, null);
					return;
				}
				g.setColor(color);
				p.addPoint(leadInX - 13, leadInY - 6);
				p.addPoint(leadInX - 9, leadInY - 2);
				p.addPoint(leadInX - 5, leadInY - 6);
				g.fillPolygon(p);
			} else {
				if (KioskCanvas.closeImage != null) {
					g.drawImage(KioskCanvas.closeImage, leadInX - 15, leadInY - 10, null);
					return;
				}
				g.setColor(color);
				p.addPoint(leadInX - 11, leadInY - 9);
				p.addPoint(leadInX - 11, leadInY - 1);
				p.addPoint(leadInX - 7, leadInY - 5);
				g.fillPolygon(p);
			}
		}
	}

	/**
	 * Builds the child list only once. It stays empty when there is no description or no children,
	 * and child IDs missing from the lookup are skipped.
	 */
	private void verify() {
		Vector descVector;
		if (childCache == null) {
			childCache = new Vector();
			descVector = new Vector();
			ComponentDescription currentDescription = null;
			if (node.getComponentDescription() == null) {
				return;
			}
			ComponentReference[] childArray = node.getComponentDescription().getChildren();
			if (childArray == null)
				return;
			for (int i = 0; i < childArray.length; i++) {
				// retrieve children from the cache and store them in a Vector
				String childID = childArray[i].getID();
				currentDescription = ComponentDescriptionLookup.get(childID);
				if (currentDescription != null) {
					descVector.addElement(currentDescription);
				} else if (ProdReg.debug) {
					String componentID = node.getComponentDescription().getID();
					System.out.println("warning: could not find"
						+ "child of "+componentID
						+ "with id "+childArray[i].getID()
						+ " could not be found");
				}
			}
			// sort the vector of ComponentDescriptions
			Vector sortedDesc = Utils.alphaCache(descVector);

			// convert sorted ComponentDescriptions to ProdRegTreeNodes, then
			// to Nodes, and finally write the result to our cache of children
			int descCount = sortedDesc.size();
			for (int i = 0; i < descCount; i++) {
				currentDescription = (ComponentDescription)sortedDesc.elementAt(i);
				ProdRegTreeNode newNode = new ProdRegTreeNode(currentDescription);
				Node n = new Node(newNode, false);
				childCache.addElement(n);
			}
		}
	}
}
