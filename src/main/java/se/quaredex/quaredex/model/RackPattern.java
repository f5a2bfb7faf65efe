/*
 * Holds an ordered list of pattern points, each pairing a tone number with a position, plus an
 * optional fixture x and first position. getXFixture falls back to the position of the point for
 * tone 49 when no value has been set, and it stores that result on first read. That point is found
 * by a first-match linear search in getPointForTone.
 */
package se.quaredex.quaredex.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RackPattern {
	
	private static final int DEFAULT_C_TONE = 49;
	
	private final List<RackPatternPoint> pointList;
	
	private Double xFixture;
	private Double firstPosition;
	
	public RackPattern() {
		pointList = new ArrayList<RackPatternPoint>();
	}

	public void addPoint(RackPatternPoint point) {
		this.pointList.add(point);
	}

	public List<RackPatternPoint> getPatternPoints() {
		return pointList;
	}

	/**
	 * The fallback is stored on first read, so points added later do not change it; only
	 * setXFixture replaces it.
	 */
	public double getXFixture() {
		if (xFixture == null)
			xFixture = getDefaultXFixture();
		return xFixture.doubleValue();
	}
	
	public void setXFixture(double xFixture) {
		this.xFixture = Double.valueOf(xFixture);
	}
	
	public Double getFirstPosition() {
		return firstPosition;
	}
	
	public void setFirstRack2Position(Double firstPosition) {
		this.firstPosition = firstPosition;
	}
	
	private double getDefaultXFixture() {
		// Needs a point with this tone; without one the lookup returns null and this line throws
		// NullPointerException.
		double x = getPointForTone(DEFAULT_C_TONE).getPosition();
		return x;
	}
	
	/**
	 * Returns the first point in list order whose tone matches, or null when none does; the loop
	 * stops at the first match.
	 */
	public RackPatternPoint getPointForTone(int tone) {
		RackPatternPoint point = null;
		Iterator<RackPatternPoint> iter = getPatternPoints().iterator();
		while (iter.hasNext() && point == null) {
			RackPatternPoint currentPoint = iter.next();
			if (currentPoint.getTone() == tone)
				point = currentPoint;
		}
		return point;
	}

}
