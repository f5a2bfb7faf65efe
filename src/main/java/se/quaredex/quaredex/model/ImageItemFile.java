/*
 * Stands for an image file that carries no measurement or drawing data. It reports type IMAGE and
 * no dxf resource. Its data getters all return null and its frequency is 0.0. Callers must test
 * for null before using any data list.
 */
package se.quaredex.quaredex.model;

import java.awt.Color;
import java.io.DataInputStream;
import java.util.List;

/**
 * An image, which never has any other data resources.
 */
public class ImageItemFile extends ItemFile {

	@Override
	public DataInputStream getDxfAsStream() {
		// Null here matches hasDxfResource returning false.
		return null;
	}

	@Override
	public boolean hasDxfResource() {
		return false;
	}

	@Override
	public NodeType getType() {
		return NodeType.IMAGE;
	}


	/**
	 * Always black. This override bypasses the base lookup of the set color and the item's color,
	 * so setColor does not change what this returns.
	 */
	@Override
	public Color getColor() {
		return Color.BLACK;
	}

	@Override
	public double getFrequency() {
		return 0.0;
	}

	@Override
	public HenkelData getHenkel8Data() {
		return null;
	}

	@Override
	public HenkelData getHenkel4Data() {
		return null;
	}

	@Override
	public List<ToneValuePair> getStringLength8Graph() {
		return null;
	}

	@Override
	public List<ToneValuePair> getStringLength4Graph() {
		return null;
	}

	@Override
	public List<ToneValuePair> getStringTension8Graph() {
		return null;
	}

	@Override
	public List<ToneValuePair> getStringTension4Graph() {
		return null;
	}

	@Override
	public List<ToneValuePair> getStringAngleGraph() {
		return null;
	}

	@Override
	public List<ToneValuePair> getKeyBalanceGraph() {
		return null;
	}

	@Override
	public List<RackPattern> getRackPatterns() {
		return null;
	}

	@Override
	public List<RackPatternInches> getRackPatternInches() {
		return null;
	}

	@Override
	public GaugesData getGauges8Data() {
		return null;
	}

	@Override
	public GaugesData getGauges4Data() {
		return null;
	}

	@Override
	public MeasurementsCategory getMeasurements() {
		return null;
	}

}
