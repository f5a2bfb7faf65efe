/*
 * Immutable description of one inch pattern point: tone number, horizontal position, and a label
 * with height and vertical placement factors that RackPatternInchesItem uses for the gap to the
 * next point.
 */
package se.quaredex.quaredex.model;

public class RackPatternInchesPoint {
		
	final int toneNumber;
	final double position;
	final String label;
	final double heightFactor;
	final double yPositionFactor;
	
	public RackPatternInchesPoint(int toneNumber, double position, String label, double heightFactor, double yPositionFactor) {
		super();
		this.toneNumber = toneNumber;
		this.position = position;
		this.label = label;
		this.heightFactor = heightFactor;
		this.yPositionFactor = yPositionFactor;		
	}

	public int getToneNumber() {
		return toneNumber;
	}

	public double getPosition() {
		return position;
	}

	public String getLabel() {
		return label;
	}

	public double getHeightFactor() {
		return heightFactor;
	}

	public double getyPositionFactor() {
		return yPositionFactor;
	}
	
}
