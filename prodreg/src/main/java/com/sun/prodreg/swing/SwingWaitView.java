package com.sun.prodreg.swing;

import com.sun.prodreg.view.ComponentSelectableViewListener;
import com.sun.prodreg.view.ProgressView;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * Implementation of a ProgressView interface for Swing. 
 */
 
public class SwingWaitView extends JPanel implements ProgressView {
	/**
	 * The progress bar field
	 */
	private JProgressBar bar = new JProgressBar();
	
	/**
	 * add the component selectable listener
	 */
	public void addComponentSelectableViewListener (ComponentSelectableViewListener l) {
	}
	
	/**
	 * remove the component selectable listener
	 */
	public void removeComponentSelectableViewListener (ComponentSelectableViewListener l) {
	}
	
	/**
	 * set the progress value
	 */
	public void setProgress(int value) {
		// The bar's model keeps the value within its range, which is 0 to 100 by default, so
		// values outside that range are pinned to the nearest end.
		bar.setValue(value);
	}
	
	/**
	 * construct a SwingWaitView object.
	 */
	public SwingWaitView(String description) {
		
		// With string painting on, the description is shown inside the bar in place of the
		// percentage.
		bar.setStringPainted(true);
		bar.setString(description);

	    setLayout(new BorderLayout());
	    // In the SOUTH region the bar keeps its preferred height and stays at the bottom of the
	    // panel.
	    add(bar, BorderLayout.SOUTH);
	}
}
