/*
 * Paints one tree row per call for nodes wrapped in JTreeComponentDescriptionWrapper, greying out
 * unselectable components and giving damaged ones a special icon. Because Swing reuses this single
 * renderer for every row, each call saves the current colors and icons, applies the row-specific
 * ones, lets DefaultTreeCellRenderer build the row component, and then restores the saved settings
 * so they do not carry over to the next row.
 */
package com.sun.prodreg.swing;

import com.sun.prodreg.core.ComponentDescription;
import com.sun.prodreg.core.ProdRegTreeNode;

import java.awt.Color;
import java.awt.Component;
import java.awt.Image;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTree;

/**
 * A tree cell renderer which greys out components that are not selectable
 * and shows damaged components with a special icon.
 */
public class ProdregTreeCellRenderer extends javax.swing.tree.DefaultTreeCellRenderer {

    /**
     * Wrapped in a new ImageIcon for each of the three icon slots every time a damaged, selectable
     * row is painted.
     */
    private Image               damageImage = null;

    /**
     * Public constructor.
     *
     * @param damagedImage the image shown for damaged components
     */
    public ProdregTreeCellRenderer(Image damagedImage) {
        super();
        damageImage = damagedImage;
    }

    public Component getTreeCellRendererComponent(
        JTree tree,
        Object value,
        boolean selected,
        boolean expanded,
        boolean leaf,
        int row,
        boolean hasFocus) {
            
        // These saved values are written back after painting, so the next row starts from the
        // settings in place before this call.
        Icon oldLeafIcon = getLeafIcon();
        Icon oldOpenIcon = getOpenIcon();
        Icon oldClosedIcon = getClosedIcon();
        Color oldTextSelectionColor = getTextSelectionColor();
        Color oldTextNonSelectionColor = getTextNonSelectionColor();
        Color oldBackgroundSelectionColor = getBackgroundSelectionColor();
        Color oldBackgroundNonSelectionColor = getBackgroundNonSelectionColor();
        Color oldBorderSelectionColor = getBorderSelectionColor();
        Color oldBackground = getBackground();

        // The cast assumes every tree value is this wrapper type; any other node type throws
        // ClassCastException.
        JTreeComponentDescriptionWrapper node = (JTreeComponentDescriptionWrapper) value;
        ProdRegTreeNode compDescWrapper = node.getTreeNode();
        ComponentDescription compDesc = compDescWrapper.getComponentDescription();       
        boolean compDescProblem = compDesc.isDamaged();
        boolean compDescSelectable = compDescWrapper.isSelectable();

        // Unselectable takes precedence, so a component that is both unselectable and damaged is
        // greyed but keeps the normal icons.
        if (!compDescSelectable) {
            setTextNonSelectionColor(Color.lightGray);
            setTextSelectionColor(Color.lightGray);
            setBackground(Color.white);
            setBackgroundNonSelectionColor(Color.white);
            setBackgroundSelectionColor(Color.white);
            setBorderSelectionColor(Color.lightGray);
        } else if (compDescProblem) {
            setLeafIcon(new ImageIcon(damageImage));
            setOpenIcon(new ImageIcon(damageImage));
            setClosedIcon(new ImageIcon(damageImage));
        }

        // The parent renderer reads the temporarily set colors and icons here, so the overrides
        // must be applied before this call and undone only after it.
        Component comp = super.getTreeCellRendererComponent(
            tree,
            value,
            selected,
            expanded,
            leaf,
            row,
            hasFocus);

        if (!compDescSelectable) {
            setTextNonSelectionColor(oldTextNonSelectionColor);
            setTextSelectionColor(oldTextSelectionColor);
            setBackgroundNonSelectionColor(oldBackgroundNonSelectionColor);
            setBackgroundSelectionColor(oldBackgroundSelectionColor);
            setBorderSelectionColor(oldBorderSelectionColor);
            setBackground(oldBackground);
        }

        // This also runs for unselectable damaged rows, whose icons were never changed, so it
        // writes back the same values.
        if (compDescProblem) {
            setLeafIcon(oldLeafIcon);
            setOpenIcon(oldOpenIcon);
            setClosedIcon(oldClosedIcon);
        }    
        
        return comp;
    }
}
