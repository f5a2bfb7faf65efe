/*
 * Immutable pairing of a tone number with a horizontal position, the unit that RackPattern stores
 * and RackPatternItem draws.
 */
package se.quaredex.quaredex.model;

public class RackPatternPoint {

	private final int toneNumber;
	private final double position;

	public RackPatternPoint(int toneNumber, double position) {
		super();
		this.toneNumber = toneNumber;
		this.position = position;
	}

	public int getTone() {
		return toneNumber;
	}

	public double getPosition() {
		return position;
	}
	
}
