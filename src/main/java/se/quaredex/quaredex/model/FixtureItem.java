/*
 * Accumulates one bounding rectangle as the union of every rectangle passed to consider, each
 * shifted back by an optional correction.
 */
package se.quaredex.quaredex.model;

import java.awt.Rectangle;
import java.awt.geom.Point2D;

public class FixtureItem {
    Rectangle bounds = null;
    
    public void consider(Rectangle bounds) {
        consider(bounds, new Point2D.Double());
    }
    
    /**
     * Subtracts the correction and then truncates to int. Bounds (10,20,30,40) with correction
     * (5,5) give corners (5,15) and (35,55), so the result is Rectangle(5,15,30,40) if nothing has
     * been considered before.
     */
    public void consider(Rectangle bounds, Point2D.Double correction) {
        int minX = (int) (bounds.getMinX()-correction.x);
        int minY = (int) (bounds.getMinY()-correction.y);
        int maxX = (int) (bounds.getMaxX()-correction.x);
        int maxY = (int) (bounds.getMaxY()-correction.y);
        if(this.bounds!=null) {
            minX = (int) Math.min(this.bounds.getMinX(), minX);
            minY = (int) Math.min(this.bounds.getMinY(), minY);
            maxX = (int) Math.max(this.bounds.getMaxX(), maxX);
            maxY = (int) Math.max(this.bounds.getMaxY(), maxY);
        }
        this.bounds = new Rectangle(minX, minY, maxX-minX, maxY-minY);
    }

    public Rectangle getBounds() {
        // With assertions disabled, this returns null if consider() has not been called yet.
        assert bounds!=null : "FixtureItem.consider() should be called before FixtureItem.getBounds().";
        return bounds;
    }
    
}
