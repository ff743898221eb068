/*
 * Lays out a container's components in one row or one column. Each component gets a share of the
 * container's width or height, taken from relativeSizes at the same index. preferredLayoutSize
 * adds up the preferred sizes along the axis and keeps the largest across it, and
 * minimumLayoutSize returns the same value. layoutContainer ignores preferred sizes and insets: it
 * starts at zero and fills the full cross axis.
 */
package com.sun.prodreg.awt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;

public class RelativeLayout implements LayoutManager {
	
	private double[] relativeSizes;
	public static final int HORIZONTAL_LAYOUT = 0;
	public static final int VERTICAL_LAYOUT = 1;
	private int type = HORIZONTAL_LAYOUT;
	
	public RelativeLayout (double[] relativeSizes) {
		this(relativeSizes,HORIZONTAL_LAYOUT);
	}
	
	/**
	 * Only the two constants are accepted, and type is never reassigned afterwards, so the default
	 * branches of the switches below are never reached.
	 */
	public RelativeLayout (double[] relativeSizes, int type) {
		if (type != HORIZONTAL_LAYOUT && type != VERTICAL_LAYOUT) {
			throw new IllegalArgumentException("RelativeLayout: invalid type:" +type);
		}
		this.relativeSizes = relativeSizes;
		this.type = type;
	}
	
	public void addLayoutComponent(String name, Component c) {
	}
	
	public void removeLayoutComponent(Component c) {
	}
	
	public Dimension preferredLayoutSize(Container target) {
		int width = 0;
		int height = 0;
		
		Component[] comp = target.getComponents();
		for (int i = 0;i<comp.length;i++) {
			Dimension preferred = comp[i].getPreferredSize();
			switch (type) {
				case HORIZONTAL_LAYOUT:
					width += preferred.width;
					if (preferred.height > height) height = preferred.height;
					break;
				case VERTICAL_LAYOUT:
					height += preferred.height;
					if (preferred.width > width) width = preferred.width;
					break;
				default:
					throw new IllegalStateException("RelativeLayout: type invalid during preferredSize calculation: " +type);
			}
		}
		return new Dimension(width,height);
	}
	
	public Dimension minimumLayoutSize(Container target) {
		return preferredLayoutSize(target);
	}
	
	/**
	Layout this container
	@param target
	*/
	public void layoutContainer(Container target) {
		Dimension size = target.getSize();
		
		Component[] comp = target.getComponents();
		// relativeSizes needs at least one entry per component, or the index lookup below throws;
		// any extra entries are ignored.
		int[] componentSizes = new int[comp.length];
		
		// Each share is rounded on its own, so the total can miss the container size by a pixel or
		// more: width 101 with shares 0.5 and 0.5 gives 51 and 51.
		for (int i = 0;i<componentSizes.length;i++) {
			switch (type) {
				case HORIZONTAL_LAYOUT:
					componentSizes[i] = (int) Math.round(size.width * relativeSizes[i]);
					break;
				case VERTICAL_LAYOUT:
					componentSizes[i] = (int) Math.round(size.height * relativeSizes[i]);
					break;
				default:
					throw new IllegalStateException("RelativeLayout: type invalid during layout: " +type);
			}
		}

		int currentStartPoint = 0;
		for (int i = 0;i<componentSizes.length;i++) {
			Component current = comp[i];
			switch (type) {
				case HORIZONTAL_LAYOUT:
					current.setBounds(currentStartPoint,0,componentSizes[i],size.height);
					break;
				case VERTICAL_LAYOUT:
					current.setBounds(0,currentStartPoint,size.width,componentSizes[i]);
					break;
				default:
					throw new IllegalStateException("RelativeLayout: type invalid during layout: " +type);
			}
			currentStartPoint += componentSizes[i];
		}
	}
}
