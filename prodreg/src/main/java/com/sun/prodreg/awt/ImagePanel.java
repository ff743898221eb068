package com.sun.prodreg.awt;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * ImagePanel is a generic panel class that can be used to display
 * an image. This image can be aligned horizontally (LEFT, CENTER,
 * RIGHT) and vertically (TOP, CENTER, BOTTOM).
 *
 * Sample calls are 
 *   ImagePanel ip = new ImagePanel(ImagePanel.CENTER, ImagePanel.CENTER);
 *
 * or it could be a panel inside another panel
 *	 ip = (ImagePanel)listFrame.findComponent("ImagePanel");
 *   ip.setImage(img1);
 *	 Insets i = new Insets(0, 20, 0, 15);
 *	 ip.setInsets(i);
 *   ip.setSize(75, 75);
 *   ip.setAlignment(ImagePanel.CENTER, ImagePanel.CENTER);
 *
 * Note that this panel has a getMinimumSize and a getPreferedSize method
 * in case someone really needs to force its size. It does not have a
 * getMaximumSize method, so it will expand if asked. However, the alignment
 * will keep the value fixed.
 **/
public class ImagePanel extends InsetsPanel {

	//-----------------------------------------------------------------------
	// CONSTANTS								
	//-----------------------------------------------------------------------

	/**
	 * Left side for horiz alignment
	 */
	public static final int LEFT = 1;

	/**
	 * Center for horiz and vert alignment
	 */
	public static final int CENTER = 2;

	/**
	 * right side for horiz alignment
	 */
	public static final int RIGHT = 3;

	/**
	 * top side for vert alignment
	 */
	public static final int TOP = 1;

	/**
	 * bottom side for vert alignment
	 */
	public static final int BOTTOM = 3;

	//-----------------------------------------------------------------------
	// PROTECTED							 
	//-----------------------------------------------------------------------


	/**
	 * Image to display
	 */
	protected Image image = null;

	/**
	 * Horiz alignment for image
	 */
	protected int hAlign = CENTER;

	/**
	 * Vert alignment for image
	 */
	protected int vAlign = CENTER;

	/**
	 * true if the image is loaded
	 */
	protected boolean loaded = false;
	
	//-----------------------------------------------------------------------
	// PUBLIC							 
	//-----------------------------------------------------------------------

   	/**
     * Constructor
	 */
	public ImagePanel() {
		super();
	}

	/**
	 * Constructor
	 * @param layout LayoutManager
	 */
	public ImagePanel(LayoutManager layout) {
		super(layout);
	}


	/**
	 * Constructor
	 * @param insets  Insets
	 */
	public ImagePanel(Insets insets) {
		super(insets);
	}

	/**
	 * Constructor
	 * @param horizAlign  horiz alignment
	 * @param vertAlign  vert alignment
	 */
	public ImagePanel(int horizAlign, int vertAlign) {
		super();
		hAlign = horizAlign;
		vAlign = vertAlign;
	}

	/**
	 * Set the image to display
	 * @param img image
	 * <P><B>PRECONDITION:</B> None.
	 * <P><B>POSTCONDITION:</B> None.
	 */
	public void setImage(Image img) {
		// Cleared so paint skips the new image until imageUpdate reports ALLBITS for it, or
		// prepareImage finds it loaded already, in which case imageUpdate is not called.
		loaded = false;
		image = img;
		// now start loading it
		if (prepareImage(img, this))
			loaded = true;
	}

	/**
	 * Set the alignment on the image
	 * @param horizAlign horizontal alignment  (LEFT, CENTER, RIGHT)
	 * @param vertAlign vertical alignment  (TOP, CENTER, BOTTOM)
	 * <P><B>PRECONDITION:</B> None.
	 * <P><B>POSTCONDITION:</B> None.
	 */
	public void setAlignment(int horizAlign, int vertAlign) {
		hAlign = horizAlign;
		vAlign = vertAlign;
	}

	/**
	 * Get the preferred size
	 * @return Dimension
	 * <P><B>PRECONDITION:</B> None.
	 * <P><B>POSTCONDITION:</B> None.
	 */
	public Dimension getPreferredSize() {
		Dimension d = new Dimension(0,0);
		if (image != null) {
			// Image.getWidth and getHeight return -1 while unknown, so the size can be negative
			// before loading.
			d.width = image.getWidth(this);
			d.height = image.getHeight(this);			
		}
		return d;
	}

	/**
	 * Get the minimum size
	 * @return Dimension
	 * <P><B>PRECONDITION:</B> None.
	 * <P><B>POSTCONDITION:</B> None.
	 */
	public Dimension getMinimumSize() {
		// Same as preferred, so a layout cannot shrink the panel below the image.
		return getPreferredSize();
	}
	
	/**
	 * paint the image
	 * @param g Graphics context
	 * <P><B>PRECONDITION:</B> None.
	 * <P><B>POSTCONDITION:</B> None.
	 */
   	public void paint(Graphics g) {
		// Draws the panel's own contents before the image is placed on top.
		super.paint(g);		
		if (loaded) {
			int x = 0;
			int y = 0;
			int imgW = image.getWidth(this);
			int imgH = image.getHeight(this);
			Dimension panelSize = getSize();

			// do clipping incase we are larger than the parent
			g.setClip(0,0, panelSize.width, panelSize.height);

			// TOP and LEFT share 1, CENTER is 2 for both axes, RIGHT and BOTTOM share 3; any other
			// value leaves x or y at 0.
			switch (hAlign) {
				case LEFT:
					x = insets.left;
					break;

				case CENTER:
					// subtract out space for insets, then subtract image size
					// and center it, then add in space for one insets so its
					// free from the top / right
					x = insets.left + 
						((panelSize.width - 
						 (insets.left + insets.right) - imgW) / 2);					
					break;
				case RIGHT:
					// Flush against the right inset; x goes negative when the image is wider than
					// the panel.
					x = (panelSize.width - imgW) - insets.right;
					break;
				}
			switch (vAlign) {
				case TOP:
					y = insets.top;
					break;
				case CENTER:
					// subtract out space for insets, then subtract image size
					// and center it, then add in space for one insets so its
					// free from the top / right
					y = insets.top + 
						((panelSize.height - 
						 (insets.top + insets.bottom) - imgH) / 2);					
					break;

				case BOTTOM:
					// Flush against the bottom inset; y goes negative when the image is taller
					// than the panel.
					y = (panelSize.height - imgH) - insets.bottom;
					break;
			}
			// okay, now paint the image at (x,y)
			g.drawImage(image, x, y, this);
		}
	}

	/**
	 * when the image is finished loading, this method will be called on the
	 * thread that image is loading. Overriding it to request a repaint
	 * @param img the image being loaded
	 * @param infoflags loading status flags
	 * @return Whether to keep receiving updates for the image.
	 * <P><B>PRECONDITION:</B> None.
	 * <P><B>POSTCONDITION:</B> None.
	 */
	public synchronized boolean imageUpdate(Image img, int infoflags, int x, int y, int width, int height) {
		// Test to see if the image is fully loaded. If it is then set a flag
		// and paint the image.
		if ((infoflags & (ALLBITS)) != 0){ // we got the last bit
			// Returning false stops further updates. ERROR or ABORT never set ALLBITS, so loaded
			// stays false and nothing is drawn.
			loaded = true;
			repaint();
			return false;
		} else {
			return true; // keep the image, get more bits
		}
	}
}
