/*
 * Builds the Swing widgets that the UI layer asks for: panels, labels, buttons, frames, and the
 * tree, progress and wait views. Each getter returns a new object on every call. The three fonts,
 * made once in the constructor, are the only shared state.
 */
package com.sun.prodreg.swing;

import com.sun.prodreg.core.ProdRegTreeNode;
import com.sun.prodreg.core.ProgressBar;
import com.sun.prodreg.core.UIProvider;
import com.sun.prodreg.view.ComponentView;
import com.sun.prodreg.view.ProgressView;
import com.sun.prodreg.view.SummaryView;
import com.sun.prodreg.view.TreeView;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Frame;
import java.awt.LayoutManager;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Implementation of UIProvider interface for Swing.
 */

public class SwingUIProvider implements UIProvider {
	
	/**
	 * Font definitions making the UI
	 */
	Font smallFont   = null;
	Font medFont     = null;
	Font largeFont   = null;
	
	/**
	 * Constructor
	 */
	 public SwingUIProvider() {
	 	// Sizes are 10, 12 and 14 points, and only the large font is bold; every label reuses
	 	// these same instances.
	 	smallFont	= new Font("Dialog", Font.PLAIN, 10);
		medFont 	= new Font("Dialog", Font.PLAIN, 12);
		largeFont	= new Font("Dialog", Font.BOLD, 14); 
	}
	 
	public Container getContainer(LayoutManager layout) {
		return new JPanel(layout);
	}
	
	public Component getLabel(String value, int style) {
		JLabel	label = new JLabel(value);
		// STYLE_ALARM reuses the large bold font and adds red text; any other style value throws
		// IllegalArgumentException, so a new style constant needs a case here.
		switch (style) {
			case STYLE_LARGE:
				label.setFont(largeFont);
				break;
			case STYLE_MEDIUM:
				label.setFont(medFont);
				break;
			case STYLE_SMALL:
				label.setFont(smallFont);
				break;
			case STYLE_ALARM:
				label.setFont(largeFont);
				label.setForeground(Color.red);
				break;
			default:
				throw new IllegalArgumentException(
							"getLabel: invalid style:" + style);
			}
		return label;
	}	

	public Component getButton(String label, ActionListener l) {
		JButton	button = new JButton(label);
		button.addActionListener(l);
		return button;
	}
	
	public ComponentView getSummaryView() {
		return new SummaryView(); 
	}
		
	public ComponentView getMoreView() {
		return new SwingMoreView(); 
	}
	
	/**
	 * A new SwingTreeView is built on every call, with its top node wrapping root.
	 */
	public TreeView getTreeView(ProdRegTreeNode root) {
		return new SwingTreeView(root);
	}
	
	public Frame getFrame(String title, Component c) {
	    JFrame frame = new JFrame(title);
	    frame.getContentPane().add(c);
	    // The frame's close control neither hides nor disposes it, so closing is left to listeners
	    // the caller adds.
	    frame.setDefaultCloseOperation(
            JFrame.DO_NOTHING_ON_CLOSE);
	    return frame;
	}
	
	public ProgressView getWaitView (String description) {
		return new SwingWaitView(description);
	}
	
	public ProgressBar getProgressBar() {
		return new SwingProgressBar();
	}
}
