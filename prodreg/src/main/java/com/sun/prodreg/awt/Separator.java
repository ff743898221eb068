/*
 * Draws an engraved pair of one-pixel lines, dark first and light second, centered in the area
 * inside the insets. The lines run across the panel for HORIZONTAL and down it for VERTICAL, as
 * set at construction.
 */
package com.sun.prodreg.awt;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

/**
 Separator is an InsetsPanel which paints a thin line
 at the inset of the border, and is used for visibly
 separating regions of a display with a heavier line.
*/
public class Separator extends InsetsPanel {
	
	public static final int HORIZONTAL = 1;
	public static final int VERTICAL = 2;
	
	protected int orientation = HORIZONTAL;
	
	public Separator() {
		
	}
	
	public Separator(int orientation) {
		this.orientation = orientation;
	}
	
	public Dimension getMinimumSize() {
		return getPreferredSize();
	}
	
	/**
	 * The length along the orientation is the current size minus the insets, and the thickness
	 * stays 4. An orientation other than the two constants gives 4 by 4.
	 */
	public Dimension getPreferredSize() {
		Dimension size = getSize();
		Insets insets = getInsets();
		int width = 4;
		int height = 4;
		switch (orientation) {
		case HORIZONTAL:
			width = size.width - insets.left - insets.right;
			break;
		case VERTICAL:
			height = size.height - insets.top - insets.bottom;
			break;
		default:
		}
		return new Dimension(width,height);
	}
	
	/**
	 Paint the component
	*/
	public void paint(Graphics g) {
		super.paint(g);
		Dimension size = getSize();
		Insets insets = getInsets();
		g.setClip(insets.left,insets.top,size.width - insets.left - insets.right,size.height - insets.top - insets.bottom);
		
		Color bg = getBackground();
		Color ll = bg.brighter().brighter();
		Color dd = bg.darker().darker();
		
		switch (orientation) {
		case HORIZONTAL:
		{
			// Centering inside the insets and then stepping back one pixel puts the pair on both
			// sides of the middle: height 10 with top and bottom insets of 2 gives y 4, so the
			// lines fall at 4 and 5.
			int y = ( (size.height - ( insets.top + insets.bottom ) ) / 2) + insets.top - 1;
			g.setColor(dd);
			g.drawLine(insets.left,y,size.width - insets.right, y);
			g.setColor(ll);
			g.drawLine(insets.left,y + 1,size.width - insets.right, y + 1);
		}
		break;
		case VERTICAL:
		{
			int x = ( (size.width - ( insets.left + insets.right ) ) / 2) + insets.left - 1;
			g.setColor(dd);
			g.drawLine(x,insets.top,x,size.height - insets.bottom);
			g.setColor(ll);
			g.drawLine(x + 1,insets.top,x + 1,size.height - insets.bottom);
		}
		break;
		default:
		}
	}
}
