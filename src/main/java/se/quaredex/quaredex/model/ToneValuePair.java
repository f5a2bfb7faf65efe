/*
 * Immutable tuple of a tone number and two double values, exposed through getters.
 */
package se.quaredex.quaredex.model;

public class ToneValuePair {
	
	private final int tone;
	private final double value1;
	private final double value2;
	
	public ToneValuePair(int tone, double value1, double value2) {
		super();
		this.tone = tone;
		this.value1 = value1;
		this.value2 = value2;
	}

	public int getTone() {
		return tone;
	}

	public double getValue1() {
		return value1;
	}

	public double getValue2() {
		return value2;
	}
	
}
