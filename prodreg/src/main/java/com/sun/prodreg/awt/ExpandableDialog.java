package com.sun.prodreg.awt;

import com.sun.prodreg.util.Localizer;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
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
 * ExpandableDialog is a Dialog class that can be used to display a dialog
 * where there are two sections, one that is always shown, and one that can
 * be toggled to be displayed or not.
 **/
public class ExpandableDialog extends Dialog
									implements ActionListener{

	private String moreString = Localizer.resolve("<L ProdRegResources.More>") + ">>>";
	private String lessString = "<<<" + Localizer.resolve("<L ProdRegResources.Less>");
	private Component topComponent = null;
	private Component bottomComponent = null;
	private Button[] buttons = null;
	private Button expandButton = null;
	private boolean expanded = false;
	private int buttonPressed = 0;

	/**
	 * Constructor
	 * @param frame Parent Frame
	 * @param title Title of Expandable Dialog
	 * @param modal modal (true || false)
	 * <P><B>PRECONDITION:</B> None.
	 * <P><B>POSTCONDITION:</B> None.
	 */
	public ExpandableDialog(Frame frame, String title, boolean modal) {
		super(frame, title, modal);
		expandButton = new Button(moreString);
		expandButton.addActionListener(this);
		setLayout(new BorderLayout());
		// Builds the empty initial layout; the expand button is not added until a bottom component
		// is set.
		updateUI();
	}

	/**
	 * Set the text to display in the button for showing more infor. The
	 * default value is "More"
	 * @param str text to display
	 * <P><B>PRECONDITION:</B> None.
	 * <P><B>POSTCONDITION:</B> None.
	 */
	public void setMoreLabel(String str) {
		// Only read by later toggles and the constructor; the label already on the expand button
		// is left as it is. A null is accepted here.
		moreString = str;
	}

	/**
	 * Set the text to display in the button for hiding more infor. The
	 * default value is "Less"
	 * @param str text to display
	 * <P><B>PRECONDITION:</B> None.
	 * <P><B>POSTCONDITION:</B> None.
	 */
	public void setlessLabel(String str) {
		lessString = str;
	}

	/**
	 * get the index of the last button that was pressed
	 * <P><B>PRECONDITION:</B> None.
	 * <P><B>POSTCONDITION:</B> None.
	 */
	public int getButtonPressed() {
		// Index into the labels last given to setButtons. It stays 0 until a button is pressed, so
		// a dialog closed some other way also reports 0.
		return buttonPressed;
	}

	/**
	 * Set the text to display in the OK, Cancel, etc buttons on the dialog
	 * @param buttonLabels labels for the buttons
	 * <P><B>PRECONDITION:</B> None.
	 * <P><B>POSTCONDITION:</B> None.
	 */
	public void setButtons(String[] buttonLabels) {
		// A null array throws NullPointerException; an empty one leaves the dialog with no action
		// buttons.
		buttons = new Button[buttonLabels.length];
		for (int i=0; i < buttonLabels.length; i++)
			buttons[i] = new Button(buttonLabels[i]);
		updateUI();
	}

	/**
	 * Set the top component for the dialog. This component is defined by the
	 * client
	 * @param topComponent Component to use as top component
	 * <P><B>PRECONDITION:</B> None.
	 * <P><B>POSTCONDITION:</B> None.
	 */
	public void setTopComponent(Component topComponent) {
		this.topComponent = topComponent;
		updateUI();
	}

	/**
	 * Set the bottom component for the dialog. This component is defined by the
	 * client
	 * @param bottomComponent Component to use as bottom component
	 * <P><B>PRECONDITION:</B> None.
	 * <P><B>POSTCONDITION:</B> None.
	 */
	public void setBottomComponent(Component bottomComponent) {
		this.bottomComponent = bottomComponent;
		updateUI();
	}

	/**
	 * update the Dialog after client sets some data
	 */
	private void updateUI() {
		// Every call rebuilds the whole content. Listeners are removed first so the re-add below
		// never registers this dialog twice on a button, which would fire actionPerformed twice.
		removeAll();		
		if (buttons != null)
			for (int i=0; i < buttons.length; i++)
				buttons[i].removeActionListener(this);

		Panel superPanel = new Panel();
		superPanel.setLayout(new GridBagLayout());		
		
		// Constraints for components
		GridBagConstraints topConstraints = new GridBagConstraints();
		// REMAINDER puts each component on its own row, so the sections stack vertically; weighty
		// 1.0 lets rows using these constraints share extra height.
		topConstraints.gridwidth = GridBagConstraints.REMAINDER;
		topConstraints.insets = new Insets(3, 5, 3, 5);
		topConstraints.weightx = 1.0;
		topConstraints.fill = GridBagConstraints.BOTH;
		topConstraints.weighty = 1.0;
		
		// Constraints for the separator
		GridBagConstraints separatorConstraints = new GridBagConstraints();
		separatorConstraints.gridwidth = GridBagConstraints.REMAINDER;
		// The separator gets no weighty, so it never takes extra height.
		separatorConstraints.fill = GridBagConstraints.HORIZONTAL;
		separatorConstraints.weightx = 1.0;
		
		// The top component is the first component in the dialog. 
		// It is a single component that is passed in
		Panel p1 = new Panel(new BorderLayout());
		if (topComponent != null)
			p1.add(topComponent, BorderLayout.CENTER);
		superPanel.add(p1, topConstraints);

		// now we need the separator
		superPanel.add(new Separator(Separator.HORIZONTAL), separatorConstraints);

		// The bottom component is the second component in the dialog. 
		// It is a single component that is passed in. Note that it is only
		// displayed if the expanded boolean is true
		Panel p3 = new Panel(new BorderLayout());
		if ((expanded) && (bottomComponent != null)) 
			p3.add(bottomComponent, BorderLayout.CENTER);
		superPanel.add(p3, topConstraints);			

		// Only add the separator if the bottom component is visible
		if ((expanded) && (bottomComponent != null)) 
			superPanel.add(new Separator(Separator.HORIZONTAL), separatorConstraints);

		// Now we need the panel that has all the buttons
		// We'll make two panels, a left panel and a right panel. The left
		// panel will have the ok, cancel, etc buttons. The right panel
		// will have the more... button. The outer panel
		// will be another relative panel having the left and right panels
		// added to it.		
		Panel p4Outer = new Panel(new RelativeLayout(new double [] {.50, .50}));
		Panel p4Inner = new Panel(new FlowLayout(FlowLayout.CENTER));
		if (buttons != null)
			for (int i=0; i < buttons.length; i++)  {
				p4Inner.add(buttons[i]);			
				buttons[i].addActionListener(this);
			}
		Panel p5Inner = new Panel(new FlowLayout(FlowLayout.RIGHT));
		p5Inner.add(expandButton);

		p4Outer.add(p4Inner);
		// only add the more... button if there is an extra section
		if (bottomComponent != null)
			p4Outer.add(p5Inner);
		superPanel.add(p4Outer, topConstraints);	
		add(superPanel, BorderLayout.CENTER);
	}

	/**
	 * Listen for button presses
	 * @param ae pressed events
	 */
	public void actionPerformed(ActionEvent ae) {
		Object source = ae.getSource();
		if (source == expandButton)
			toggle();
		else if (buttons != null)
			for (int i=0; i < buttons.length; i++)
				if (source == buttons[i]) {
					// Records the index before closing, so a modal caller resuming from
					// setVisible(true) reads the right value.
					buttonPressed = i;
					dispose();
					setVisible(false);
				}
	}

	public void setExpandLabels(String moreIndicator, String lessIndicator) {
		// Unlike setMoreLabel and setlessLabel, this rejects null.
		if ((moreIndicator == null) || (lessIndicator == null))
			throw new NullPointerException ("ExpandableDialog: null expand strings");
		moreString = moreIndicator;
		lessString = lessIndicator;
	}
	
	public void toggle() {
		expanded = !expanded;
		if (expanded) 
			expandButton.setLabel(lessString);
		else
			 expandButton.setLabel(moreString);
		// pack resizes the dialog to fit the section just shown or hidden.
		updateUI();
		pack();
	}
}
