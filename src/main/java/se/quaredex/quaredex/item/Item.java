package se.quaredex.quaredex.item;

import java.awt.Rectangle;
import java.awt.geom.Point2D;

/** An Item has a bounding box and a dispatch method to allow case analysis
 * on itself by the doCircleItem, doCompositeItem etc. methods of the
 * {@link ItemDispatcher}. Item also has {@link ItemProperties}. By default an Item
 * has no ItemProperties (null). A CompositeItem should draw all its parts with
 * its own non null ItemProperties, or its own ItemProperties as default.
 * 
 * 
 */
public interface Item { 
	
	/**Will dispatch to the matching doXxxItem() in {@link ItemDispatcher}.
	 *  
	 * @param d
	 */
    void	dispatch(ItemDispatcher d); 

	/**Returns the bounding box of the Item.
	 * @return the enclosing bounding or rectangle of the Item
	 */
    Rectangle getBounds(); 
    
	/**Retrieves the {@link ItemProperties} of the Item. 
	 * @return the Item's properties or null, if none set.
	 */
	ItemProperties getProperties();

	/**Sets the {@link ItemProperties} of the Item. 
	 * @param properties the Item's properties, or null for none.
	 */
	void setProperties(ItemProperties properties);
	
	/**Retrieves the center point of the bounding box (getBounds()).
	 * @return the center point of the bounding box (getBounds())
	 */
	Point2D.Double getCenter();
}
