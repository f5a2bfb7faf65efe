package se.quaredex.quaredex.item;

/**
 * <p>
 * This class represents all actions required to be performed by a class that
 * performs a different action for every kind of {@link Item}.
 * 
 */
public abstract class ItemDispatcher {

	/**An empty Item can be represented such that dispatching to it is 
	 * a no-op.
	 * @param t the actual Item we are doing.
	 */
	public abstract void doEmptyItem(EmptyItem t);
	
	/**
	 * The Item is supposed to draw a circle; perform its action in this method.
	 * 
	 * @param t
	 *            the actual CircleItem we are doing.
	 */
	public abstract void doCircleItem(CircleItem t);

	/**The Item is supposed to draw an ellipse; do it here.
	 * @param t the actual EllipseItem we are doing.
	 */
	public abstract void doEllipseItem(EllipseItem t);
	
	/**
	 * This Item is supposed to draw a circle arc; perform its action in this
	 * method.
	 * 
	 * @param t
	 *            the actual ArcItem we are doing.
	 */
	public abstract void doArcItem(ArcItem t);

	/**
	 * This Item is supposed to draw a picture; perform its action in this
	 * method.
	 * 
	 * @param t
	 *            the actual ImageItem we are dealing with
	 */
	public abstract void doImageItem(ImageItem t);

	/**
	 * This Item is drawn a line; perform its action in this method.
	 * 
	 * @param t
	 *            the actual LineItem we are doing.
	 */
	public abstract void doLineItem(LineItem t);
	
	/**
	 * This Item is supposed to draw a polygon; perform its action in this
	 * method.
	 * 
	 * @param t
	 *            the actual PolygonItem we are doing.
	 */
	public abstract void doPolygonItem(FilledPolygonItem t);
	
	/**
	 * This Item is supposed to draw a string; perform its action in this
	 * method.
	 * 
	 * @param t
	 *            the actual TextItem
	 */
	public abstract void doTextItem(TextItem t);  
	
	// -------------------------------------------------------------------------

	/**
	 * A CompositeItem consists of individual items; an implementation
	 * typically dispatches to each of its parts, which use the ItemProperties
	 * of their parent CompositeItem unless their own are not null.
	 * 
	 * @param t
	 *            the actual CompositeItem that can consist of any number of
	 *            Items
	 */
	public abstract void doCompositeItem(CompositeItem t);
};
