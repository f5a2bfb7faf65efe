/*
 * Tension axis variant whose inherited integer reference lines run from 0 to 15, with the tone
 * axis at value 0.
 */
package se.quaredex.quaredex.model;

public class StringAngleToneAxisItem extends StringTensionToneAxisItem {
	
	
	@Override
	public double getYEnd() {
		return 15.0;
	}

	@Override
	public double getYStart() {
		return 0.0;
	}
	
	@Override
	public double getXAxisPosition() {
		return scaledGraphValue(0.0);
	}

}
