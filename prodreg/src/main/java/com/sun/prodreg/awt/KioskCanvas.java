package com.sun.prodreg.awt;

import com.sun.prodreg.event.ExpansionEvent;
import com.sun.prodreg.event.ExpansionListener;
import com.sun.prodreg.event.NoExpansionException;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Tree view that draws its rows into an offscreen image. The root nodes are the vector given to
 * the constructor, which is kept by reference rather than copied.
 */
public class KioskCanvas extends ComponentSelectableViewComponent {
	static int fontSize = 12;
	
	static Image closeImage = null;
	static Image openImage = null;
	static Image damageImage = null;
	MediaTracker imageTrack = null;
	Image bufferImage = null;
	Graphics bufferGraphics = null;
	private Cursor currentCursor = getCursor();
    public static final Cursor HAND_CURSOR =
    Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
    public static final Cursor DEFAULT_CURSOR = 
    Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);

	int currentHeight = 0;
	int currentWidth = 0;
	Vector treeDisplay = new Vector();
	Vector raw = null;
	Vector eListeners = new Vector();

	/**
	Add an expansion listener to the list of listeners
	@param el expansion listener to be added
	@see			removeExpansionListener
	*/
	public void addExpansionListener(ExpansionListener el) {
		// Duplicates are ignored, so a listener hears each expansion once however often it is
		// added.
		if (!eListeners.contains(el)) {
			eListeners.addElement(el);
		}
	}

	/**
	Remove an expansion listener from the list of listeners
	@param el expansion listener to be removed
	@see			addExpansionListener
	*/
	public void removeExpansionListener(ExpansionListener el) {
		if (eListeners.contains(el)) {
			eListeners.removeElement(el);
		}
	}

	/**
	Create a new tree from the nodes in <code>startNodes</code>
	@param startNodes
	@param open
	@param close
	@param damaged
	*/
	public KioskCanvas(Vector startNodes, Image open, Image close, Image damaged) {
		damageImage = damaged;
		raw = startNodes;
		try {
			this.addMouseListener(new MouseKit());
			imageTrack = new MediaTracker(this);
			openImage = open;
			closeImage = close;
			if (closeImage != null)
				imageTrack.addImage(closeImage, 1);
			if (openImage != null)
				imageTrack.addImage(openImage, 2);
			if (damageImage != null)
				imageTrack.addImage(damageImage, 3);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	Refresh the currently selected nodes
	@param ids
	@param expandAll
	*/
	public void refresh(Vector ids, boolean expandAll) {
		for (int i = 0; i < raw.size(); i++) {
			Node root = (Node) raw.elementAt(i);
			root.refresh(ids, expandAll);
		}
	}

	/**
	Sets the enabled/disabled state of <code>this</code> component.
	@param isEnabled	the new enabled/disabled state
	*/
	public void setEnabled(boolean isEnabled) {
		super.setEnabled(isEnabled);
		// Only the height follows the preferred size; the current width is kept.
		Dimension oldDim = getSize();
		Dimension newDim = getPreferredSize();
		newDim = new Dimension(oldDim.width, newDim.height);
		setSize(newDim);
		validate();
		// Every ancestor up to the top-level window is validated so the new height is laid out.
		Component parent = this;
		while ((parent = parent.getParent()) != null) {
			parent.validate();
		}
		oldSize = new Dimension(0,0);
		repaint();

	}

	/**
	 * Maps a y coordinate to a row index in treeDisplay. With nodeLeading 18, y 0 to 26 gives row
	 * 0 and y 27 to 44 gives row 1, since integer division truncates toward zero.
	 */
	int mouseLine(int ypos) {
		return (ypos - Node.nodeLeading / 2) / Node.nodeLeading;
	}

	/**
	Get the minimum size for <code>this</code> component.
	@return the minimum size of this component
	*/
	public Dimension getMinimumSize() {
		return getPreferredSize();
	}

	/**
	Get the preferred size for <code>this</code> component.
	@return the preferred size of this component
	*/
	public Dimension getPreferredSize() {
		// Height is the sum of each root subtree's height and width is the widest row, plus 2
		// pixels on each axis. With no font the rows cannot be measured, so an InternalError is
		// thrown.
		int width = 0;
		int height = 0;
		Font f = getFont();
		if (f != null) {
			FontMetrics fm = getFontMetrics(f);
			Enumeration elements = raw.elements();
			while (elements.hasMoreElements()) {
				Node node = (Node) elements.nextElement();
				Dimension d = node.requiredSize(fm, Node.nodeIndent);
				height += d.height;
				if (d.width > width)
					width = d.width;
			}
			return new Dimension(width + 2, height + 2);
		} else
			throw new InternalError("no Font for KioskCanvas");
	}

	private Image offscreen;

	private Dimension oldSize;

	public void paint(Graphics g) {

		Dimension size = getSize();
		// The offscreen image is recreated only when the component size changes.
		if ((offscreen == null)
				|| size.width != currentWidth
				|| size.height != currentHeight) {

			if (offscreen != null) {
				offscreen.flush();
			}
			offscreen = createImage(size.width, size.height);
			currentWidth = size.width;
			currentHeight = size.height;
		}

		// The tree is redrawn into the buffer only when the size differs from oldSize. Setting
		// oldSize to 0x0 elsewhere forces a redraw; otherwise the cached image is copied as it is.
		if (!size.equals(oldSize)) {
			oldSize = size;
			Graphics igc = offscreen.getGraphics();
			igc.setColor(getBackground());
			igc.fillRect(0, 0, size.width, size.height);
			igc.setColor(getForeground());
			_paint(igc);
			igc.dispose();
		}
		//  Finally, draw the image to g.
		g.drawImage(offscreen, 0, 0, this);
	}

	private void _paint(Graphics g) {
		if (imageTrack != null) {
			try {
				// Painting blocks until all tracked images have loaded.
				imageTrack.waitForAll();
			} catch (InterruptedException ie) {
				System.out.println("Problem waiting for images to load...");
			}
		}

		int leadInY = 0;
		g.setColor(Node.fontColor);
		// treeDisplay is rebuilt in paint order with one entry per visible row, so its index
		// matches the row number from mouseLine.
		treeDisplay.removeAllElements();
		Enumeration elements = raw.elements();
		while (elements.hasMoreElements()) {
			// The first root's baseline is one nodeLeading down at x 20. paintNode returns the
			// baseline of the last row it drew, so the next root starts one leading below that.
			leadInY = ((Node) elements.nextElement()).paintNode(g, isEnabled(), treeDisplay, 20, leadInY + Node.nodeLeading);
		}
	}

	/**
	Write a message to the tree's console
	@param m
	*/
	public void console(String m) {
		System.out.println(m);
	}

	/**
	Handle a left mouse-click on a tree node. This causes the
	node to expand or contract and lets any expansion or contraction
	listeners know that an expansion has been necessitated.
	<br>
	@see			rightAction
	@param node to act upon
	*/
	public void leftAction(Node node) {
		try {
			// Listeners get the state the node is about to take. Any of them can throw
			// NoExpansionException, which leaves the node unchanged and unselected. Listeners
			// earlier in the list have already received the event by then.
			ExpansionEvent ev = new ExpansionEvent(node.getTreeNode().getComponentDescription(), !node.expand);
			for (int i = 0; i < eListeners.size(); i++) {
				ExpansionListener ex = (ExpansionListener) eListeners.elementAt(i);
				ex.expanding(ev);
			}
			node.expand = !node.expand;
			Dimension oldDim = getSize();
			Dimension newDim = getPreferredSize();
			newDim = new Dimension(oldDim.width, newDim.height);
			setSize(newDim);
			validate();
			Component parent = this;
			while ((parent = parent.getParent()) != null) {
				parent.validate();
			}
			repaint();
			componentSelected(node.getTreeNode().getComponentDescription());
		} catch (NoExpansionException nee) {
		}
	}

	/**
	Handle a right mouse-click on a tree node. Do nothing except let
	any selection listeners know that a node has been clicked.
	@see			leftAction
	@param node to act upon
	*/
	public void rightAction(Node node) {
		componentSelected(node.getTreeNode().getComponentDescription());
	}

	/**
	 * A click left of a row's label x toggles expansion, and a click on or right of it only
	 * selects. A click below the last row clears the selection.
	 */
	class MouseKit extends MouseAdapter {
		/**
			@param e event to handle.
		*/
		public void mouseClicked(MouseEvent e) {
			int x = e.getX();
			int y = e.getY();
			int line = mouseLine(y);
			if (line < 0)
				return;
			if (line > (treeDisplay.size() - 1)) {
			// deselect node and erase 'select' from the display
				if (Node.nodeSelected != null) {
					Node.nodeSelected = null;
					// A 0x0 oldSize makes paint redraw the buffer so the selection colour updates.
					oldSize = new Dimension(0,0);
					repaint();
				}
				return;
			}
			RegNode n = (RegNode) treeDisplay.elementAt(line);
			if (n.node.getTreeNode().isSelectable() == false) {
				return;
			} else {
				Node.nodeSelected = n.node;
				oldSize = new Dimension(0,0);
				repaint();
				if (x < n.x) {
					leftAction(n.node);
				} else {
					rightAction(n.node);
				}
			}
		}
	}

}
