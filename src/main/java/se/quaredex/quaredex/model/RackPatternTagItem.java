/*
 * Builds a side tag for a group of pattern rows: a vertical bar from y 0 to rows times
 * RackPatternItem.HEIGHT, and the name text at half that height, both in the given color.
 */
package se.quaredex.quaredex.model;

import java.awt.Color;

import se.quaredex.quaredex.item.CompositeItem;
import se.quaredex.quaredex.item.Item;
import se.quaredex.quaredex.item.ItemProperties;
import se.quaredex.quaredex.item.LineItem;
import se.quaredex.quaredex.item.TextItem;

public class RackPatternTagItem extends CompositeItem {

	public static final double TEXT_HEIGHT = 20.0;
	public static final double TEXT_WIDTH = 120.0;
	
	public static final double SPACE_BEFORE_BAR = 5.0;
	public static final double SPACE_BEFORE_TEXT = 5.0;
	public static final double WIDTH = 131.0; 
	
	public RackPatternTagItem(String name, Color c, int rows) {
		ItemProperties itemProperties = new ItemProperties(c);
		Item longLine = new LineItem(0.0, 0.0, 0.0, rows * RackPatternItem.HEIGHT );
		longLine.setProperties(itemProperties);
		initAddPart(longLine);	
		// With rows 3 the bar is 90 long and the text sits at x 71, y 45.
		Item text = new TextItem(name, 71.0, rows * RackPatternItem.HEIGHT / 2.0, TEXT_WIDTH, TEXT_HEIGHT);
		text.setProperties(itemProperties);
		initAddPart(text);
	}
	
}
