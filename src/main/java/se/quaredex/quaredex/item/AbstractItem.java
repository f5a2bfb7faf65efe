/*
 * Holds the optional properties shared by items and derives the center and text form from each
 * subclass's getBounds.
 */
package se.quaredex.quaredex.item;

import java.awt.geom.Point2D;

public abstract class AbstractItem implements Item {
	/**
	 * Null means none; painters then use inherited properties.
	 */
	private ItemProperties properties; 
	
	@Override
	public ItemProperties getProperties() {
		return properties;
	}

	@Override
	public void setProperties(ItemProperties properties) {
		this.properties = properties; 
	}

	@Override
	public Point2D.Double getCenter() {
		// The center of the integer bounding box, so padding in getBounds shifts it.
		double x = getBounds().getCenterX();
		double y = getBounds().getCenterY();
		return new Point2D.Double(x, y);
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		String endl = System.getProperty("line.separator");
		sb.append(getClass().getName() + "{" + endl);
		sb.append(" Bounds: " + this.getBounds() + endl);
		sb.append("}");
		return sb.toString();
	}

}
