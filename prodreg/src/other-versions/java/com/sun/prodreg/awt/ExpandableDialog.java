package com.sun.prodreg.awt;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Dialog containing a panel with two halves: the upper half,
 * which is always visible, and the lower half, which can
 * be toggled between visible and invisible.
 * <p>
 * The dialog also can contain a row of buttons; pressing one
 * closes the dialog and records which button was pressed.
 * The button labels are client-supplied.
 */

public class ExpandableDialog
extends Dialog
implements ActionListener
{

    private String moreString	= "More >>>";
    private String lessString	= "<<< Less";

    private Component topComponent    = null;
    private Component bottomComponent = null;
    private Button[]  buttons	  = null;
    private Button    expandButton    = null;

    private boolean expanded   = false;
    private int	    buttonPressed = 0;

/**
 * Construct an expandable dialog.
 * @param f The frame for the dialog.
 * @param title The title for the dialog.
 * @param modal If true, the dialog will be modal.
 */

public ExpandableDialog(Frame f, String title, boolean modal) {
    // updateUI runs here so that a dialog with no components set yet already holds its root panel.
    super(f, title, modal);
    expandButton = new Button(moreString);
    expandButton.addActionListener(this);
    setLayout(new GridBagLayout());
    updateUI();
}


/**
 * Toggle the lower half when the expand button is pressed;
 * otherwise record which button was pressed and close the dialog.
 */

public void actionPerformed(ActionEvent ev) {
    Object o = ev.getSource();
    if (o == expandButton) {
	toggle();
    } else if (buttons != null) {
	int len = buttons.length;
	for (int i = 0; i < len; i++) {
	    if (o == buttons[i]) {
		// The index is the button's position in the labels passed to setButtons.
		buttonPressed = i;
		dispose();
		setVisible(false);
	    }
	}
    }
}

/**
 * Return the index of the button that was pressed to exit
 * this, or 0 if none was pressed.
 */

public int getButtonPressed() {
    return buttonPressed;
}


/**
 * Set the component that will display in the lower
 * half of this dialog.
 * @param c the new bottom component.
 */

public void setBottomComponent(Component c) {
    bottomComponent = c;
    updateUI();
}


/**
 * Provide an array of buttons at the bottom of this dialog.
 * @param labels the labels of the new buttons.
 */

public void setButtons(String[] labels) {
    // A null labels array throws NullPointerException here, and the new buttons replace any
    // earlier ones.
    buttons = new Button[labels.length];
    for (int i=0; i<labels.length; i++) {
	buttons[i] = new Button(labels[i]);
    }
    updateUI();
}



/**
 * Set the labels used to indicate the user may choose to
 * expand or contract the bottom panel.
 */

public void setExpandLabels(String moreLab, String lessLab) {
    // Both labels are checked before either is assigned, so a failed call leaves the old labels in
    // place.
    if (moreLab == null || lessLab == null) {
	throw new NullPointerException("ExpandableDialog: null expand strings");
    } else {
	moreString = moreLab;
	lessString = lessLab;
    }
}


/** Set the More >>> label.  */

public void setMoreLabel(String labelText) {
    // The button label changes only on the next toggle, not immediately.
    moreString = labelText;
}


/**
 * Set the component that will display in the upper half
 * of this dialog.
 * @param c the new top component.
 */

public void setTopComponent(Component c) {
    topComponent = c;
    updateUI();
}


/** Set the <<< Less label.  */

public void setlessLabel(String labelText) {
    lessString = labelText;
}


/**
 * Expand or contract the lower section of this dialog.
 */

public void toggle() {
    expanded = !expanded;
    if (expanded) {
	expandButton.setLabel(lessString);
    } else {
	expandButton.setLabel(moreString);
    }
    updateUI();
    // pack resizes the dialog to fit the lower half being added or removed.
    pack();
}


/**
 * Rebuild the UI into a Panel, then add that Panel as the one
 * and only component of this dialog.  Event listeners are removed
 * and then set on any buttons.
 */

private void updateUI() {
    removeAll();

    // Remove listeners from added buttons.
    if (buttons != null) {
	int len = buttons.length;
	for (int i = 0; i < len; i++) {
	    buttons[i].removeActionListener(this);
	}
    }

    Panel root = new Panel();
    root.setLayout(new GridBagLayout());
    GridBagConstraints comp = new GridBagConstraints();
    comp.gridwidth = GridBagConstraints.REMAINDER;
    comp.insets = new Insets(3, 5, 3, 5);
    comp.weightx = 1.0;
    comp.fill = GridBagConstraints.BOTH;
    comp.weighty = 1.0;

    GridBagConstraints rule = new GridBagConstraints();
    rule.gridwidth = GridBagConstraints.REMAINDER;
    rule.fill = GridBagConstraints.HORIZONTAL;
    rule.weightx = 1.0;

    Panel topPanel = new Panel(new BorderLayout());
    if (topComponent != null) {
	topPanel.add(topComponent, BorderLayout.CENTER);
    }
    root.add(topPanel, comp);

    Separator sep = new Separator(1);
    root.add(sep, rule);

    Panel botPanel = new Panel(new BorderLayout());
    // The lower half and its trailing separator appear only when expanded and a bottom component
    // exists.
    if (expanded && bottomComponent != null) {
	botPanel.add(bottomComponent, BorderLayout.CENTER);
    }
    root.add(botPanel, comp);
    if (expanded && bottomComponent != null) {
	sep = new Separator(1);
	root.add(sep, rule);
    }

    Panel bottomPanel = new Panel(new RelativeLayout(new double[] {0.5, 0.5}));
    Panel buttonPanel = new Panel(new FlowLayout(FlowLayout.CENTER));
    if (buttons != null) {
	int len = buttons.length;
	for (int i = 0; i < len; i++) {
	    buttonPanel.add(buttons[i]);
	    buttons[i].addActionListener(this);
	}
    }
    Panel expPanel = new Panel(new FlowLayout(FlowLayout.RIGHT));
    expPanel.add(expandButton);
    bottomPanel.add(buttonPanel);
    // The expand button is shown only when there is a bottom component to expand.
    if (bottomComponent != null) {
	bottomPanel.add(expPanel);
    }

    root.add(bottomPanel, comp);
    add(root);
}

}
