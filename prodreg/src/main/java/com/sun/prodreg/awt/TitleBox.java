package com.sun.prodreg.awt;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;

/**
 TitleBox is a Panel which provides an engraved border with an optional
 text title interrupting the border at the top left of the bordered box.
*/
public class TitleBox extends Panel {
	
	
	/**
	 * getInsets returns this same object, and setInsets stores the caller's object, so later
	 * changes to it move the border.
	 */
	private Insets insets = new Insets(7,7,7,7);

    /**
     the minimum insets
     */
	public static final Insets MINIMUM_INSETS = new Insets(10,10,10,10);
	
	private String title = null;
    

    /**
     get the insets for the component
     */
	public Insets getInsets() {
		return insets;
	}
	
	/**
	* Set the insets to the TitleBox component
    @param insets
	*/
	public void setInsets(Insets insets) {
		this.insets = insets;
	}
	
	/**
	 * get the title of the component.
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * set the title.  
     @param title
	 */
	public void setTitle(String title) {
		this.title = title;
	}
	
	/**
	 Create a borderPanel
	*/
	public TitleBox() {
		setLayout(new GridBagLayout());
	}
	
	/**
	 * create a titled borders.
     @param title
	 */
	public TitleBox(String title) {
		this();
		this.title = title;
	}
	
	
	/**
	 Paint the borderPanel
	*/
	public void paint(Graphics g) {
		super.paint(g);
		Dimension size = getSize();
		Color bg = getBackground();
		Color fg = getForeground();
		
		Color ll = bg.brighter().brighter();
		Color dd = bg.darker();
		
		Font font = getFont();
		FontMetrics fm = null;

        if ( font != null )
        {
            fm = getFontMetrics( font );
        }

        // The top border runs at half the text height so it passes through the middle of the
        // title. 15 is used when no font metrics are available.
        int height = 15;        // default value

        if ( fm != null )
            height = fm.getMaxAscent() + fm.getMaxDescent();
		
		g.setColor(ll);
		// A light rectangle drawn one pixel right and down from the dark one gives an engraved
		// edge.
		g.drawRect(insets.left + 1,height/2 + 1,size.width - insets.left - insets.right,size.height - insets.bottom - height/2);
		g.setColor(dd);
		g.drawRect(insets.left,height/2,size.width - insets.left - insets.right,size.height - insets.bottom - height/2);
			
		if ( title != null )
        {
			// Clears a 2-pixel-high gap in the top border behind the title. The gap starts one
			// dash width in from the left inset and is 4 pixels wider than the title.
			g.clearRect(insets.left + fm.stringWidth("-"),height/2,fm.stringWidth(title) + 4,2);
                
            g.setColor( ll );
            // The title is drawn twice, with a light copy shifted one pixel right and down, for an
            // embossed look.
            g.drawString( title, insets.left + fm.stringWidth("-") + 2 + 1,height/2 + fm.getHeight()/2 - 1 + 1);
            
            g.setColor( fg.brighter() );
			g.drawString(title,insets.left + fm.stringWidth("-") + 2,height/2 + fm.getHeight()/2 - 1);
                
		}
	}
}
