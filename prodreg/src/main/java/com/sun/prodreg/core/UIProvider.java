package com.sun.prodreg.core;

import com.sun.prodreg.view.ComponentView;
import com.sun.prodreg.view.ProgressView;
import com.sun.prodreg.view.TreeView;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.LayoutManager;
import java.awt.event.ActionListener;

/**
 * This interface represents the standard UI providers for the ProdReg
 * application. A UIProvider is an implementation of this interface, and 
 * provides basic UI manipulations which are similar to the Abstract
 * Widget Toolkit (AWT). An implementation of this class might return
 * a swing based UI. UIProviders must also provide a method for returning
 * progress bars. The ProgressBar returned by getProgressBar() is 
 * effectively the class used to provide progress activity (geometric,
 * indeterminate, or step) to the user. Some progress bars might display
 * a percent complete left to right, others might do it bottom to top, and
 * others no percent at all. This is set by the UIProvider.
 *
 */

public interface UIProvider {
    
    /** Small style message */
    public static final int STYLE_SMALL = 0;
    
    /** Medium style message */
    public static final int STYLE_MEDIUM = 1;
    
    /** Large style message */
    public static final int STYLE_LARGE = 2;
    
    /** Alarm style message */
    public static final int STYLE_ALARM = 3;
  
    /**
      * Returns a wait view for use during blocking installs, developed
      * by the UIProvider. All components are required to have 
      * implementations of wait views, to be returned by this method.
      * @param msg The message to be displayed during the wait.
      * @return A wait view which corresponds to the UIProvider.
      */
    public ProgressView getWaitView(String msg);

    /**
      * Returns a tree view for use during viewing of the hierarchy of
      * different components in the registry. All UIProviders are responsible
      * for returning a proper tree view. 
      * @param rootNode The root node of the hierarchy to be displayed.
      * @return A tree view for use by ProdReg.
      */
    public TreeView getTreeView(ProdRegTreeNode rootNode);

    /**
      * Returns the standard ComponentView to be used to manage basic
      * component summary information.
      * @return The standard ComponentView for use by ProdReg.
      */
    public ComponentView getSummaryView();

    /**
      * Returns the standard ComponentView to be used to manage basic
      * component detailed information.
      * @return The standard ComponentView for use by ProdReg.
      */
    public ComponentView getMoreView();

    /**
      * Returns the standard AWT button component. 
      */
    public Component getButton(String text, ActionListener l);

    /**
      * Returns the standard AWT label component. 
      */
    public Component getLabel(String text, int style);

    /**
      * Returns the standard AWT panel container component. 
      */
    public Container getContainer(LayoutManager l);

    /**
      * Returns the standard AWT frame. 
      */
    public Frame getFrame(String title, Component c);

    /**
      * Returns the standard AWT progress bar. 
      */
    public ProgressBar getProgressBar();

}
