package com.sun.prodreg.swing;

import com.sun.prodreg.core.ProgressBar;

/**
 * A simple wrapper class for <code>ProgressBar</code>.
 *
 * @see ProgressBar
 */
public class SwingProgressBar extends javax.swing.JPanel
    implements ProgressBar {
    /**
     * JProgressBar's default range is 0 to 100. setValue clamps values outside it, so 150 shows as
     * 100.
     */
    private javax.swing.JProgressBar bar = new javax.swing.JProgressBar();

    /**
     * Set the value of the progress indicator. The value is in the
     * range 0 to 100.
     * @param val is the actual progress value
     */
    public void setProgress(int val) {
        bar.setValue(val);
    }

    public SwingProgressBar() {
        super();
        setLayout(new java.awt.BorderLayout());
        add(bar, java.awt.BorderLayout.CENTER);
    }

    /**
     * Return the current value of the progress indicator. The value is in
     * the range of 0 to 100.
     */
    public int getProgress() {
        return bar.getValue();
    }

    /**
     * Show the given text on the progress bar.
     */
    public void setMessage(String text) {
        // String painting stays on after this, so the bar keeps showing this text instead of a
        // percentage.
        bar.setStringPainted(true);
        bar.setString(text);
    }
}
