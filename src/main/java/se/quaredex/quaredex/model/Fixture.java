/*
 * Pairs a point with an optional name. The one-argument constructor makes an unnamed fixture whose
 * name is null. The point object is kept as passed in.
 */
package se.quaredex.quaredex.model;

import java.awt.geom.Point2D;

public class Fixture {
    private final Point2D.Double point;
    private final String name;
    
    public Fixture(String name, Point2D.Double point) {
        this.name = name;
        this.point = point;
    }
    
    public Fixture(Point2D.Double p) {
        this(null, p);
    }

    public String getName() {
        return name;
    }

    public Point2D.Double getPoint() {
        return point;
    }
}
