package se.quaredex.quaredex.item;

import java.util.Iterator;

/** A class for transposing Items. Since Items are read-only, i.e.
 * immutable objects, they must be copied to be moved from one
 * place to another. This is how it is done, thanks to the {@link ItemDispatcher} interface.
 *
 */
public class ItemTransposer extends ItemDispatcher {

	/**
	 * Holds the result of the most recent dispatch. doCompositeItem reads it right after each
	 * part.
	 */
	private Item transposedItem;
	private final double dx, dy;
	
	public ItemTransposer(double dx, double dy) {
		this.dx = dx; this.dy = dy;
	}
	@Override
	public void doEmptyItem(EmptyItem t) {
		this.transposedItem = new EmptyItem();
		this.transposedItem.setProperties(t.getProperties());
	}

	@Override
	public void doCircleItem(CircleItem t) {
		this.transposedItem = new CircleItem(t.getX()+dx, t.getY()+dy, t.getRadius());
		this.transposedItem.setProperties(t.getProperties());
	}

	@Override
	public void doEllipseItem(EllipseItem t) {
		this.transposedItem = new EllipseItem(t.getX()+dx, t.getY()+dy, t.getWidth(),
				t.getHeight(), t.getRotation(), t.isFilled());
		this.transposedItem.setProperties(t.getProperties());
	}

	@Override
	public void doArcItem(ArcItem t) {
		this.transposedItem = new ArcItem(t.getX()+dx, t.getY()+dy, t.getRadius(), 
				t.getStart(), t.getExtent());
		this.transposedItem.setProperties(t.getProperties());
	}

	@Override
	public void doImageItem(ImageItem t) {
		// A composite that contains an ImageItem fails with this exception too.
		throw new UnsupportedOperationException("ImageItem can't be transposed");
	}

	@Override
	public void doLineItem(LineItem t) {
		this.transposedItem = new LineItem(t.getStartX()+dx, 
							t.getStartY()+dy, t.getEndX()+dx,
							t.getEndY()+dy, t.getWidth(), t.isDashed());
		this.transposedItem.setProperties(t.getProperties());
	}

	@Override
	public void doPolygonItem(FilledPolygonItem t) {
		FilledPolygonItem polygon = new FilledPolygonItem(t.getNumberOfVertices());
		double[] xPoints = t.getXPoints();
		double[] yPoints = t.getYPoints();
		for (int idx = 0; idx < xPoints.length; idx++) {
			// Going through initAddVertex recomputes the bound limits for the moved points.
			polygon.initAddVertex(xPoints[idx]+this.dx, yPoints[idx]+this.dy);
		}
		this.transposedItem = polygon;
		this.transposedItem.setProperties(t.getProperties());
	}

	@Override
	public void doTextItem(TextItem t) {
		// The new size is taken from the int bounds of the original.
		this.transposedItem = new TextItem(t.getText(), t.getX()+dx, 
				t.getY()+dy, t.getBounds().getWidth(), t.getBounds().getHeight());
		this.transposedItem.setProperties(t.getProperties());
	}

	@Override
	public void doCompositeItem(CompositeItem t) {
		CompositeItem composite = new CompositeItem();
		Iterator<Item> pi=t.getParts();
		while (pi.hasNext()) {
			pi.next().dispatch(this);
		    // Must run right after each dispatch, since the next part overwrites transposedItem.
		    composite.initAddPart(this.transposedItem);
		}
		this.transposedItem = composite;
		// The properties object is shared by reference, not copied.
		this.transposedItem.setProperties(t.getProperties());
	}
	
	/**The transposed Item of this transposer. Any Item 
	 * but an ImageItem can be transposed.
	 * @return the transposed Item
	 */
	public Item getTransposedItem() {
		return transposedItem;
	}

}
