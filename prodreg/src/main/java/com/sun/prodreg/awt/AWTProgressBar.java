package com.sun.prodreg.awt;

import com.sun.prodreg.core.ProgressBar;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;

/**
 * A progress bar.  It displays a message and, if you want it to,
 * the percent done.
 */
public class AWTProgressBar extends Canvas implements ProgressBar {
    // the % value
    private int progress = 0;
    // the bar color
    private Color fg;
    // the message
    private String message = null;
    // do we append the %?
    private boolean appendProgress = true;

    // set up the offscreen buffers so updates don't flicker
    private Image offscreen = null;
    private int currentHeight = 0;
    private int currentWidth = 0;

    /**
     * Create a new progress bar.
     * @param bg The background color
     * @param bar The bar color
     * @param message The message to display.  If appendProgress is true,
     *                then we'll append the % value done to the message
     * @param appendProgress Do we append the progress, or not?
     */
    public AWTProgressBar(Color bg, Color bar, String message, 
	    boolean appendProgress) {
	super();
	fg = bar;
	setBackground(bg);
	setFont(new Font("Dialog", Font.BOLD, 12));
	progress = 0;
	this.message = message;
	this.appendProgress = appendProgress;
    }

    // set up the offscreen buffer for painting
    public void update(Graphics g) {
	// Overridden so AWT does not clear the component before painting. Drawing into an offscreen
	// image first and copying it in one step avoids flicker.
	Dimension d = getSize();
	if(offscreen == null || 
	   d.width != currentWidth || d.height != currentHeight) {

	    // Rebuilt only when the size changes. The old image is flushed first to release its
	    // resources.
	    if(offscreen != null)
		offscreen.flush();

	    offscreen = createImage(d.width, d.height);
	    currentWidth = d.width;
	    currentHeight = d.height;
	}
	Graphics og = offscreen.getGraphics();
	og.setColor(getBackground());
	og.fillRect(0, 0, d.width, d.height);
	og.setColor(getForeground());
	paint(og);
	og.dispose();
	g.drawImage(offscreen, 0, 0, this);
    }

    /**
     * Paint this progress bar
     * @param g The graphics context to use.  
     */
    public void paint(Graphics g) {
	Dimension d = getSize();

	// choose the message
	FontMetrics fm = g.getFontMetrics();
	String msg = message;
	if(appendProgress)
	    msg += " : " + progress + "%";

	// compute dimensions/centering
	int fontHeight = 12;
	// Fallback guesses used when no font metrics are available.
	int fontWidth = 25;

	if(fm != null) {
	    fontHeight = fm.getMaxAscent() + fm.getMaxDescent();
	    fontWidth = fm.stringWidth(msg);
	}

	// Centers the text. For example, width 100 and text width 30 give x = 50 - 15 = 35.
	int x = d.width / 2 - fontWidth / 2;
	int y = d.height / 2 + fontHeight / 2;
	// Bar width in pixels, for example 40% of a 250-pixel width gives 100.
	int p = (int)Math.round(((double)progress / 100) * d.width);
	
	// fill to % done
	g.setColor(fg);
	g.fillRect(0, 0, p, d.height);

	// draw 3d outline
	g.setColor(getBackground().darker());
	g.drawLine(0, d.height - 1, d.width - 1, d.height - 1);
	g.drawLine(d.width - 1, 0, d.width - 1, d.height - 1);
	g.setColor(getBackground().brighter());
	g.drawLine(0, 0, d.width - 1, 0);
	g.drawLine(0, 0, 0, d.height - 1);
	
	// draw message
	g.setColor(fg);
	// XOR mode lets the text contrast with both the filled and the unfilled part. Paint mode must
	// be restored afterwards or later drawing would also XOR.
	g.setXORMode(Color.white);
	g.drawString(msg, x, y);
	g.setPaintMode();
    }

    /**
     * Get the % value of this progress bar
     * @return The % value
     */
    public int getProgress() {
	return progress;
    }

    /**
     * Set the % value of this progress bar; values above 100 are ignored
     * @param progress The % value
     */
    public void setProgress(int progress) {
	// Values above 100 are dropped without a repaint.
	if(progress <= 100) {
	    this.progress = progress;
	    repaint();
	}
    }

    /**
     * Set the message of this progress bar
     * @param message The new message
     */
    public void setMessage(String message) {
	// Does not repaint; the new text shows on the next repaint, such as the next setProgress call.
	this.message = message;
    }
    
    public Dimension getPreferredSize() {
	return new Dimension(100, 20);
    }

    public Dimension getMinimumSize() {
	return getPreferredSize();
    }
}
