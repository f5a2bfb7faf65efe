/*
 * Builds cached drawables for a graph over the tone range: a vertical axis, a horizontal tone axis
 * with a tick and octave name at each of seven C tones, and overridable reference lines. Values
 * map to graph y through scaledGraphValue using getYStart and getYEnd, which subclasses override
 * to set the range. getAxisItem builds the full axis once, reusing the tone axis that getXAxisItem
 * caches.
 */
package se.quaredex.quaredex.model;

import java.awt.Color;

import se.quaredex.quaredex.generator.Tones;
import se.quaredex.quaredex.item.CompositeItem;
import se.quaredex.quaredex.item.Item;
import se.quaredex.quaredex.item.ItemProperties;
import se.quaredex.quaredex.item.LineItem;
import se.quaredex.quaredex.item.TextItem;

public class ToneAxisItem {

	protected static final String[] octaveTexts = {
		Tones.name(Tones.cTones[0]),
		Tones.name(Tones.cTones[1]),
		Tones.name(Tones.cTones[2]),
		Tones.name(Tones.cTones[3]),
		Tones.name(Tones.cTones[4]),
		Tones.name(Tones.cTones[5]),
		Tones.name(Tones.cTones[6])
	};		
	protected static final int nOctaves = octaveTexts.length;
	protected static final int xStart = Tones.firstToneNumber;
	protected static final int xStep = Tones.octaveLength;
	protected static final int xEnd = Tones.lastToneNumber;
	/**
	 * Graph height is two thirds of the tone span.
	 */
	protected static final double yLength = (xEnd - xStart) * 0.66;
	protected static final int dd = 1;
	protected static final double textSize = 2.0;
	
	private Item xAxisItem = null;	
	private Item axisItem = null;
	
	/**
	 * Built on first call and kept; building it goes through getXAxisItem, so both share one tone
	 * axis item.
	 */
	public final Item getAxisItem() {
		if (axisItem == null)
			axisItem = createAxisItem();
		return axisItem;
	}	
	
	public final Item getXAxisItem() {
		if (xAxisItem == null)
			xAxisItem = createXAxisItem(getXAxisPosition());
		return xAxisItem;
	}
	
	private Item getAxes() {
		CompositeItem group = new CompositeItem();
		Item yAxisItem = new LineItem(xStart, 0.0, xStart, yLength + dd);
		group.initAddPart(yAxisItem);
		Item xItem = getXAxisItem();
		group.initAddPart(xItem);
		return group ;	
	}
	
	protected Item createXAxisItem(double xAxisPosition) {		
		CompositeItem xAxisCompositeItem = new CompositeItem();
		Item xAxisLine = new LineItem(xStart - dd, xAxisPosition, xEnd + dd, xAxisPosition);
		xAxisCompositeItem.initAddPart(xAxisLine);
		for (int i = 0; i < nOctaves; i++) {
			// Tick i sits one octave length further along per step, with its text 2*dd+1 = 3 units
			// from the axis line.
			int x = xStart + i * xStep;
			Item xOctaveStartLine = new LineItem(x, xAxisPosition - dd, x, xAxisPosition + dd);
			xAxisCompositeItem.initAddPart(xOctaveStartLine);
			Item xAxisText = new TextItem(octaveTexts[i], x, xAxisPosition + 2 * dd + 1, textSize);
			xAxisCompositeItem.initAddPart(xAxisText);
		}
		return xAxisCompositeItem;
	}
	
	protected Item createAxisItem() {
		CompositeItem group = new CompositeItem();
		group.initAddPart(getAxes());
		Item labelAreaItem = getReferenceLines();
		// A subclass may return null from getReferenceLines to draw none.
		if (labelAreaItem != null)
			group.initAddPart(labelAreaItem);
		return group;
	}
		
	protected Item getReferenceLines() {
		CompositeItem labelAreaItem = new CompositeItem();
		// Each line runs from the start value at xStart to the end value at xEnd, so it slopes
		// across the graph.
		addReferenceLine(8.05, 8.20, new Color(230, 100, 20), labelAreaItem);
		addReferenceLine(8.25, 8.37, new Color(240, 230, 20), labelAreaItem);
		addReferenceLine(8.40, 8.54, new Color(150, 150, 150), labelAreaItem);
		return labelAreaItem;
	}
	
	private void addReferenceLine(double start, double end, Color color, CompositeItem labelAreaItem) {
		double yStart = scaledGraphValue(start);
		double yEnd = scaledGraphValue(end);
		Item refLabelLine = new LineItem(xStart, yStart, xEnd, yEnd);				
		refLabelLine.setProperties(new ItemProperties(color));				
		labelAreaItem.initAddPart(refLabelLine);
	}
	
	public double getXAxisPosition() {
		return yLength;
	}
	
	public double scaledGraphValue(double value) {
		// Maps the range linearly onto the height less a margin dd at each end, inverted:
		// getYStart maps to yLength - dd and getYEnd to dd. With the default 7.5 to 8.6 range,
		// 8.05 lands midway between.
		return yLength - ((value - getYStart()) * (yLength - 2 * dd) / (getYEnd() - getYStart()) + dd);
	}

	public double getYStart() {
		return 7.5;
	}
	
	public double getYEnd() {
		return 8.6;
	}
	
}
