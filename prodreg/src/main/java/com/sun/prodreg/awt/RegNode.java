package com.sun.prodreg.awt;

/**
 * Identifies a registry entry in the product registry tree.
 */
class RegNode {
    /**
     * The tree node.
     */
    public Node node;
    /**
     * X coordinate.
     */
    public int x;
    /**
     * Y coordinate.
     */
    public int y;

    /**
     * Creates a new <code> RegNode </code>.
     *
     * @param newNode the node.
     * @param xPlace where to place on x axis.
     * @param yPlace where to place on y axis.
     */
    RegNode(Node newNode, int xPlace, int yPlace) {
	// x and y are the baseline origin of the row's label. mouseClicked compares the click's x
	// against x to tell the marker from the text.
	node = newNode;
	x = xPlace;
	y = yPlace;
    }
}
