package com.sun.prodreg.awt;

import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Panel;

/**
 * Overrides getInsets so layout managers and subclasses such as ImagePanel use a settable value,
 * zero by default.
 */
public class InsetsPanel extends Panel {
	
	//-----------------------------------------------------------------------
	// PROTECTED							 
	//-----------------------------------------------------------------------	
	/**
	 * Inset values
	 */
	protected Insets insets = new Insets(0, 0, 0, 0);

	//-----------------------------------------------------------------------
	// PUBLIC							 
	//-----------------------------------------------------------------------
	
	/**
     * Constructor
	 */
	public InsetsPanel() {
		super();
	}

	/**
	 * Constructor
	 * @param layout LayoutManager
	 */
	public InsetsPanel(LayoutManager layout) {
		super(layout);
	}

	/**
	 * Constructor
	 * @param i  Insets
	 */
	public InsetsPanel(Insets i) {
		super();
		// The object is kept, not copied, so later changes to it show through.
		insets = i;
	}

	/**
	 * Get the current insets
	 * <P><B>PRECONDITION:</B> None.
	 * <P><B>POSTCONDITION:</B> None.
	 */
    public Insets getInsets() {
		// Returns the stored object itself; changing it changes this panel's insets.
		return insets;
	}

	/**
	 * Set the current insets
	 * <P><B>PRECONDITION:</B> None.
	 * <P><B>POSTCONDITION:</B> None.
	 * @param insets  Insets
	 */
	public void setInsets(Insets insets) {
		this.insets = insets;
	}


}
