/*
 * An ellipse centered on x and y with width, height, rotation and fill flag; ItemPainter passes
 * the rotation to Graphics2D.rotate.
 */
package se.quaredex.quaredex.item;

import java.awt.Rectangle;

public class EllipseItem extends AbstractItem{
    private final double _x, _y, _width, _height, _rotation;
    private final boolean _isFilled;

        public EllipseItem(double x, double y, double width, double height, double rotation,
            boolean filled) {
        _x = x; _y = y; _width = width; _height = height; 
        _rotation = rotation; _isFilled = filled;
    }


    public double getX() {
        return _x;
    }

    public double getY() {
        return _y;
    }

    public double getWidth() {
        return _width;
    }
    
    public double getHeight() {
        return _height;
    }

    public double getRotation() {
		return _rotation;
	}
    
    public boolean isFilled() {
        return _isFilled;
    }

    @Override
    public void dispatch(ItemDispatcher itemDispatcher) {
        itemDispatcher.doEllipseItem(this);
    }

    @Override
    public Rectangle getBounds() {
    	// Bounds cover only a small square around the center, of half side a twentieth of the
    	// smaller axis: width 40 and height 20 give r 1 and a 4 by 4 box.
    	double r = Math.min(_width,_height)/20;
        return new Rectangle((int)(_x-r)-1,(int)(_y-r)-1,(int)(2*r)+2,(int)(2*r)+2);
    }


}
