/*
 * Shows a progress bar along the bottom of a panel while the user waits. setProgress passes each
 * value straight to that bar. The selection-listener methods do nothing, so this view never
 * reports selections.
 */
package com.sun.prodreg.awt;

import com.sun.prodreg.view.ComponentSelectableViewListener;
import com.sun.prodreg.view.ProgressView;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Panel;

public class PleaseWaitView extends Panel implements ProgressView {

    // use AWT
    private AWTProgressBar bar;
    private String waitString;

    public void setProgress(int i) {
        bar.setProgress(i);
    }

    public PleaseWaitView(String str) {
        waitString = str;
        // initializing the progress bar
        bar = new AWTProgressBar(Color.lightGray, Color.red, str, false);
        // BorderLayout puts the bar along the bottom edge and leaves the center empty.
        setLayout(new BorderLayout());
        add(bar, "South");
    }

	public void addComponentSelectableViewListener(ComponentSelectableViewListener l) {
	}

	public void removeComponentSelectableViewListener(ComponentSelectableViewListener l) {
	}
}
