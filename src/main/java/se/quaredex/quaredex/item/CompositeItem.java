package se.quaredex.quaredex.item;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Iterator;

public class CompositeItem extends AbstractItem {
    private final ArrayList<Item> _parts = new ArrayList<Item>();
    /**
     * Stays null until the first part is added, so an empty composite reports null bounds.
     */
    private Rectangle _bounds = null;
    private String layerName;
    
    public CompositeItem() {
	}

    public CompositeItem(Item first) {
        super();
        _bounds = first.getBounds();
        _parts.add(first);
    }

    /**
     * The given item comes first, then the other composite's parts. The parts are shared, not
     * copied.
     */
    public CompositeItem(CompositeItem composite, Item first) {
        this(first);
        Iterator<Item> iter = composite._parts.iterator();
        while (iter.hasNext()) {
            Item item = iter.next();
            initAddPart(item);
        }
    }

	public void initAddPart(Item part) {
        _parts.add(part);
        // The first part's bounds are taken as they are. Later unions build a new Rectangle.
        _bounds = _bounds == null?part.getBounds():
            new Rectangle(_bounds.union(part.getBounds()));
    }

    /** Returns an iterator to the Items that compose the CompositeItem
     * @return iterator to all Items that compose the CompositeItem.
     */
    public Iterator<Item> getParts() {
        // This iterates over the live part list.
        return _parts.iterator();
    }

    @Override
    public Rectangle getBounds() {
        return _bounds;
    }
    
	public String getLayerName() {
		return layerName;
	}
	public void setLayerName(String layerName) {
		this.layerName = layerName;
	}
 
    @Override
    public void dispatch(ItemDispatcher d) {
        d.doCompositeItem(this);
    }
}
