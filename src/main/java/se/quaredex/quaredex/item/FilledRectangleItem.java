package se.quaredex.quaredex.item;

/** This class is a convenience class, a subclass of FilledPolygonItem. 
 * 
 *
 */
public class FilledRectangleItem extends FilledPolygonItem {

	/**Instantiates a new FilledRectangleItem
	 * @param x initial x of rectangle
	 * @param y initial y of rectangle
	 * @param width width of rectangle. Should be > 0.d
	 * @param height height of rectangle. Should be > 0.d
	 */
	public FilledRectangleItem(double x, double y, double width, double height) {
		super(4);
		// The four corners are given in order starting at (x, y), so every vertex slot is filled.
		this.initAddVertex(x, y);
		this.initAddVertex(x+width , y);
		this.initAddVertex(x+width, y+height);
		this.initAddVertex(x, y+height);
	}

}
