/*
 * An item with no shape, which dispatches to doEmptyItem.
 */
package se.quaredex.quaredex.item;

import java.awt.Rectangle;

public class EmptyItem extends AbstractItem {
    public EmptyItem() {
    }

    @Override
    public void dispatch(ItemDispatcher d) {
        d.doEmptyItem(this);
    }

    @Override
    public Rectangle getBounds() {
        // Zero size rectangle at the origin.
        return new Rectangle(0,0);
    }

}
