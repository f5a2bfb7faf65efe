package se.quaredex.quaredex.item;

import java.awt.Rectangle;

/**A width is a relative number (an fraction of default width), anything less than 1.d
 * makes the line look very skinny.
 * 
 *
 */
public class LineItem extends AbstractItem {

	final double _x1;
	final double _y1;
	final double _x2;
	final double _y2;
	/**
	 * A multiplier of the painter's default stroke width, e.g. 0.5 with a default of 2 draws 1
	 * unit wide.
	 */
	final double _width;
	final boolean _isDashed; 

	public LineItem(double x1, double y1, double x2, double y2, double width,
			boolean isDashed) {
		_x1 = x1;
		_y1 = y1;
		_x2 = x2;
		_y2 = y2;
		_width = width; _isDashed = isDashed;
	}

	public LineItem(double x1, double y1, double x2, double y2) {
		// Width 1 and solid.
		this(x1, y1, x2, y2, 1.d, false);
	}

	public LineItem(CircleItem p1, CircleItem p2, double width) {
		this(p1.getX(), p1.getY(), p2.getX(), p2.getY(), width, false);
	}

	public LineItem(CircleItem p1, CircleItem p2) {
		this(p1, p2, 1.d);
	}

	/**Returns the start point vector of the line.
	 *The width of the Item is lost at this operation. 
	 */
	public CircleItem getStart() {
		// The returned circle has radius 1.
		return new CircleItem(_x1, _y1);
	}
	
	/**Returns the end point vector of the line.
	 * The width of the Item is lost at this operation.
	 */
	public CircleItem getEnd() {
		return new CircleItem(_x2, _y2);
	}

	public double getStartX() {
		return _x1;
	}

	public double getStartY() {
		return _y1; 
	}
	public double getEndX() {
		return _x2;
	}

	public double getEndY() {
		return _y2;
	}
	
	public double getWidth() {
		return _width;
	}
	
	public boolean isDashed() {
		return _isDashed;
	}

	@Override
	public Rectangle getBounds() { 
		// The corners are truncated to int. The +1 gives horizontal or vertical lines a non-zero
		// size, e.g. (2.7,5)-(10.2,5) gives x=2, width=8, height=1.
		return new Rectangle((int) Math.min(_x1, _x2), (int) Math.min(_y1, _y2),
				(int) Math.abs(_x1-_x2)+1, (int) Math.abs(_y1-_y2)+1);
	}

	@Override
	public void dispatch(ItemDispatcher d) {
		d.doLineItem(this);
	}

}
