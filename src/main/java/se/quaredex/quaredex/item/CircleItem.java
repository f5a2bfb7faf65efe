/*
 * A circle given by a double center and radius, dispatched to doCircleItem.
 */
package se.quaredex.quaredex.item;

import java.awt.Rectangle;

public class CircleItem extends AbstractItem {
    private final double _x,_y,_radius;
    public CircleItem(double x, double y, double r) {
        _x = x; _y = y; _radius = r;
    }
    public CircleItem(double x, double y) {
        this(x,y,1);
    }

    public double getX() { return _x; }
    public double getY() { return _y; }
    public double getRadius() { return _radius; }

    @Override
    public void dispatch(ItemDispatcher d) {
        d.doCircleItem(this);
    }

    @Override
    public Rectangle getBounds() {
        // Bounds are truncated to ints and padded one pixel each side: center (10.5,5), radius 2.7
        // give (6,1) sized 6 by 6.
        return new Rectangle((int)(_x-_radius)-1,(int)(_y-_radius)-1,2*(int)_radius+2,2*(int)_radius+2);
    }

}
