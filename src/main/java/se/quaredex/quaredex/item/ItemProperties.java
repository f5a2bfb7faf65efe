package se.quaredex.quaredex.item;

import java.awt.Color;

/**Items share ItemProperties in two ways; {@link AbstractItem} has an instance of 
 * this class, set by default to null, and a CompositeItem will propagate its parent
 * ItemProperties to all its parts... also meaning the individual items in a CompositeItem 
 * can have ItemProperties overriding the values of their parent CompositeItem.                                                                             
 * 
 *
 */
public class ItemProperties {
	/**
	 * There is no setter, so one instance can be shared by many items.
	 */
	private Color color;

	public ItemProperties(Color c) {
		color = c;
	}
	
	public Color getColor() {
		return color;
	}
}
