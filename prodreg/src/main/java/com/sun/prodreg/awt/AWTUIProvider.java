package com.sun.prodreg.awt;

import com.sun.prodreg.core.ProdRegTreeNode;
import com.sun.prodreg.core.ProgressBar;
import com.sun.prodreg.core.UIProvider;
import com.sun.prodreg.view.ComponentView;
import com.sun.prodreg.view.MoreView;
import com.sun.prodreg.view.ProgressView;
import com.sun.prodreg.view.SummaryView;
import com.sun.prodreg.view.TreeView;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.LayoutManager;
import java.awt.Panel;
import java.awt.event.ActionListener;

//
// Awt ui provider
//
// Stateless in and of itself, except it keeps a local cache of
//    fonts, which are allocated on construction.
//
public class AWTUIProvider implements UIProvider {
    // our font objects
    Font smallFont;
    Font medFont;
    Font largeFont;

    //
    // Constructor -- just build fonts
    //
    public AWTUIProvider() {
	// "Dialog" is a logical font name the platform maps
	// onto what is available
	smallFont = new Font("Dialog", Font.PLAIN, 10);
	medFont = new Font("Dialog", Font.PLAIN, 12);
	largeFont = new Font("Dialog", Font.BOLD, 14);
    }

    /**
     * A new Panel on every call; nothing is cached except the fonts.
     */
    public Container getContainer(LayoutManager lm) {
	return(new Panel(lm));
    }

    //
    // Get a label of the chosen size 
    //    0 - small point size
    //    1 - normal point size
    //    2 - large point size
    //    3 - large point size, red
    //
    public Component getLabel(String label, int size) {
	// Only sizes 0 to 3 are accepted. Any other value throws IllegalArgumentException rather than
	// returning an unstyled label.
	Label lab = new Label(label);

	// set the font in the label
	switch(size) {
	case STYLE_SMALL:
	    lab.setFont(smallFont);
	    break;

	case STYLE_MEDIUM:
	    lab.setFont(medFont);
	    break;

	case STYLE_LARGE:
	    lab.setFont(largeFont);
	    break;

	case STYLE_ALARM:
	    lab.setFont(largeFont);
	    lab.setForeground(Color.red);
	    break;

	default:
	    throw new IllegalArgumentException("getLabel: invalid size:" + size);
	}
	return(lab);
    }

    //
    // Get a button object
    //
    public Component getButton(String title, ActionListener al) {
	// The listener is attached before the button is returned, so callers need not register it.
	Button b = new Button(title);
	b.addActionListener(al);		    
	return(b);
    }

    //
    // Get a new summary view
    //
    public ComponentView getSummaryView() {
	// A new view on every call; views are not shared between callers.
	return(new SummaryView());
    }

    //
    // Get a new more component view
    //
    public ComponentView getMoreView() {
	return(new MoreView());
    }

    //
    // get a window
    //
    public Frame getFrame(String windowTitle, Component c) {
	// The frame is returned neither packed nor shown; the caller sizes it and makes it visible.
	Frame result = new Frame(windowTitle);
	result.setLayout(new BorderLayout());
	result.add(c, BorderLayout.CENTER);
	return(result);
    }

    //
    // Get a TreeView for the given root prodregtreenode
    //
    public TreeView getTreeView(ProdRegTreeNode prodRegNode) {
	return(new AWTTreeView(prodRegNode));
    }

    // get a ProgressView
    public ProgressView getWaitView(String message) {
    	return(new PleaseWaitView(message));
    }

    // get a ProgressBar
    public ProgressBar getProgressBar() {
	// Empty message and no appended percentage, so only the filled bar shows progress.
	return(new AWTProgressBar(Color.lightGray, Color.red, "", false));
    }

}
