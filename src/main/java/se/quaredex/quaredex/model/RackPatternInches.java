/*
 * Holds the ordered points of an inch-based pattern, an optional fixture x and an inch-type
 * caption. When no fixture x has been set, it defaults on first read to the position of the point
 * with tone 49, found by first-match linear search, and is then stored. RackPatternInchesItem
 * reads the points, the fixture and the caption to draw the pattern.
 */
package se.quaredex.quaredex.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RackPatternInches {
	
	private static final int DEFAULT_C_TONE = 49;
	
	private final List<RackPatternInchesPoint> pointList;
	
	private Double xFixture;
	private String inchType;
	
	public RackPatternInches() {
		pointList = new ArrayList<RackPatternInchesPoint>();
	}

	public void addPoint(RackPatternInchesPoint point) {
		this.pointList.add(point);
	}

	public List<RackPatternInchesPoint> getPatternPoints() {
		return pointList;
	}

	public double getXFixture() {
		if (xFixture == null)
			xFixture = getDefaultXFixture();
		return xFixture.doubleValue();
	}
	
	public void setXFixture(double xFixture) {
		this.xFixture = Double.valueOf(xFixture);
	}
	
	private double getDefaultXFixture() {
		// Needs a point with tone 49; otherwise the lookup yields null and this throws
		// NullPointerException.
		double x = getPointForTone(DEFAULT_C_TONE).getPosition();
		return x;
	}
	
	public RackPatternInchesPoint getPointForTone(int tone) {
		RackPatternInchesPoint point = null;
		Iterator<RackPatternInchesPoint> iter = getPatternPoints().iterator();
		while (iter.hasNext() && point == null) {
			RackPatternInchesPoint currentPoint = iter.next();
			if (currentPoint.getToneNumber() == tone)
				point = currentPoint;
		}
		return point;
	}

	public String getInchType() {
		return inchType;
	}

	public void setInchType(String inchType) {
		this.inchType = inchType;
	}
}
