package com.sun.prodreg.view;

import com.sun.prodreg.core.ComponentDescription;
import com.sun.prodreg.util.Utils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.List;
import java.awt.Panel;
import java.util.Vector;

/**
 * Additional fields shown in List
 */
public class MoreView extends Panel implements ComponentView {
    /**
     * Null until a description is set, which leaves the panel empty.
     */
    private ComponentDescription desc = null;
    private List list = null;
    
    

    /**
     * Constructor
     */
    public MoreView() {
        updateView();
    }

    /**
     * content has changed
     */
    public void showComponent(ComponentDescription d) {
        setDescription(d);
        validate();
    }


    /**
     * This method sets the ComponentDescription and rebuilds
     * the view if it has changed.
     */
    public void setDescription(ComponentDescription d) {
        // Reference comparison: passing the same object again does not rebuild, even if its
        // contents changed.
        if (desc != d) {
            desc = d;
            updateView();
        }
    }

    /**
     * This method gets the ComponentDescription
     */
    public ComponentDescription getDescription() {
        return desc;
    }



    /**
     * This method sets up the layout and everything
     */
    private void updateView() {
        // Drops the previous list so repeated rebuilds never stack several lists.
        removeAll();
        refreshUI();
    }



    /**
     * This method initializes the UI
     */
    private void refreshUI() {
        setLayout(new BorderLayout());
        list = new List(1);
        list.setBackground(Color.white);
        list.setForeground(Color.black);
            
        // With no description the fresh list is never added, so the panel stays blank.
        if (desc == null) return;
        
        Vector descStrings =
            Utils.getDescriptionStrings(desc);
        
        for (int i = 0; i < descStrings.size(); i++) {
            list.add((String) descStrings.elementAt(i));
        }
        
        // BorderLayout center stretches the list over the whole panel.
        add(list, BorderLayout.CENTER);
    }
}
