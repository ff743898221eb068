package com.sun.prodreg.awt;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Vector;

/**
 * A label whose text flows over as many lines as it needs.  The text
 * is wrapped at word boundaries and at newlines, and the style tags
 * <CODE>&lt;bold&gt;...&lt;/bold&gt;</CODE> and
 * <CODE>&lt;italics&gt;...&lt;/italics&gt;</CODE> are drawn as bold
 * and italic text.
 */
public class FlowLabel extends Canvas {

    /**
     * Width at which the text wraps unless the label is laid out wider, and its least width: a
     * query dialog gives its buttons half of its width, which must hold all of them.
     */
    private static final int WRAP_WIDTH = 440;

    /** Space around the text. */
    private static final int GAP = 8;

    /** The words of the text, each with its style and spacing. */
    private Vector words = new Vector();

    /** One word of the text. */
    private static class Word {
	String text;
	int style;
	boolean spaceBefore;
	boolean breakBefore;
    }

    /**
     * Create a FlowLabel.
     * @param text the text, which may hold newlines and style tags
     */
    public FlowLabel(String text) {
	setText(text);
    }

    /**
     * Set the text shown, which may hold newlines and style tags.
     */
    public void setText(String text) {
	words = new Vector();
	int style = Font.PLAIN;
	boolean space = false;
	boolean lineBreak = false;
	StringBuffer word = new StringBuffer();
	int i = 0;
	while (text != null && i < text.length()) {
	    int tagStyle = 0;
	    boolean open = true;
	    String tag = null;
	    if (text.startsWith("<bold>", i)) {
		tag = "<bold>";
		tagStyle = Font.BOLD;
	    } else if (text.startsWith("</bold>", i)) {
		tag = "</bold>";
		tagStyle = Font.BOLD;
		open = false;
	    } else if (text.startsWith("<italics>", i)) {
		tag = "<italics>";
		tagStyle = Font.ITALIC;
	    } else if (text.startsWith("</italics>", i)) {
		tag = "</italics>";
		tagStyle = Font.ITALIC;
		open = false;
	    }
	    char c = text.charAt(i);
	    if (tag != null || Character.isWhitespace(c)) {
		if (word.length() > 0) {
		    addWord(word.toString(), style, space, lineBreak);
		    word.setLength(0);
		    space = false;
		    lineBreak = false;
		}
		if (tag != null) {
		    style = open ? (style | tagStyle) : (style & ~tagStyle);
		    i += tag.length();
		    continue;
		}
		space = true;
		lineBreak |= (c == '\n');
	    } else {
		word.append(c);
	    }
	    i++;
	}
	if (word.length() > 0) {
	    addWord(word.toString(), style, space, lineBreak);
	}
	invalidate();
	repaint();
    }

    private void addWord(String text, int style, boolean space, boolean lineBreak) {
	Word w = new Word();
	w.text = text;
	w.style = style;
	w.spaceBefore = space;
	w.breakBefore = lineBreak;
	words.addElement(w);
    }

    /**
     * Lays the words out within the given width, drawing them if
     * <CODE>g</CODE> is not null.
     * @return the width of the widest line and the height of all lines
     */
    private Dimension layout(Graphics g, int width) {
	Font base = getFont();
	if (base == null) {
	    base = new Font("Dialog", Font.PLAIN, 12);
	}
	FontMetrics[] metrics = new FontMetrics[4];
	for (int s = 0; s < 4; s++) {
	    metrics[s] = getFontMetrics(base.deriveFont(s));
	}
	int lineHeight = 0;
	for (int s = 0; s < 4; s++) {
	    lineHeight = Math.max(lineHeight, metrics[s].getHeight());
	}
	int ascent = metrics[Font.BOLD].getAscent();
	int x = 0;
	int y = 0;
	int maxWidth = 0;
	for (int i = 0; i < words.size(); i++) {
	    Word w = (Word)words.elementAt(i);
	    FontMetrics fm = metrics[w.style];
	    int wordWidth = fm.stringWidth(w.text);
	    int space = (w.spaceBefore && x > 0) ? fm.charWidth(' ') : 0;
	    if (w.breakBefore || (x > 0 && x + space + wordWidth > width)) {
		x = 0;
		space = 0;
		y += lineHeight;
	    }
	    if (g != null) {
		g.setFont(fm.getFont());
		g.drawString(w.text, GAP + x + space, GAP + y + ascent);
	    }
	    x += space + wordWidth;
	    maxWidth = Math.max(maxWidth, x);
	}
	return new Dimension(maxWidth, words.isEmpty() ? 0 : y + lineHeight);
    }

    public Dimension getPreferredSize() {
	Dimension d = layout(null, WRAP_WIDTH);
	return new Dimension(Math.max(d.width, WRAP_WIDTH) + 2 * GAP, d.height + 2 * GAP);
    }

    public Dimension getMinimumSize() {
	return getPreferredSize();
    }

    public void paint(Graphics g) {
	layout(g, Math.max(getSize().width - 2 * GAP, 1));
    }
}
