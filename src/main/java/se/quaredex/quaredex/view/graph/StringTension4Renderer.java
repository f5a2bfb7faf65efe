/*
 * Draws tension data as a line through one point per tone. readPoint turns the next pair into a
 * CircleItem at the scaled value1. readPoints joins consecutive points with LineItems in one
 * CompositeItem, and read sets the caller's colour on it. A subclass changes only how a pair
 * becomes a point, by overriding readPoint, which readPoints calls with its iterator.
 */
package se.quaredex.quaredex.view.graph;

import java.awt.Color;
import java.util.Iterator;
import java.util.List;

import se.quaredex.quaredex.item.CircleItem;
import se.quaredex.quaredex.item.CompositeItem;
import se.quaredex.quaredex.item.Item;
import se.quaredex.quaredex.item.ItemProperties;
import se.quaredex.quaredex.item.LineItem;
import se.quaredex.quaredex.model.StringTensionToneAxisItem;
import se.quaredex.quaredex.model.ToneValuePair;

public class StringTension4Renderer
{
	public Item read(final List<ToneValuePair> tensionPoints, final Color color)
	{
		final Item item;
		
		if (tensionPoints != null) {
			item = readPoints(tensionPoints);
			// Fewer than two points draw no line and give null.
			if (item != null) {
				item.setProperties(new ItemProperties(color));
			}
		} else {
			item = null;
		}
		
		return item;
	}
	
	// Joins consecutive points with lines
	protected Item readPoints(final List<ToneValuePair> tensionPoints)
	{
		CompositeItem compositeItem = null;
		
		final Iterator<ToneValuePair> pointsIterator = tensionPoints.iterator();

		CircleItem endPoint0 = null;
		CircleItem endPoint1;

		// The first point only opens the first segment. A list of n pairs gives n-1 lines, and
		// zero or one pair gives null.
		endPoint1 = readPoint(pointsIterator);
		endPoint0 = endPoint1;
		
		endPoint1 = readPoint(pointsIterator);
		
		while (endPoint1 != null) {
			final LineItem lineItem = new LineItem(endPoint0, endPoint1);
			
			if (compositeItem == null) {
				compositeItem = new CompositeItem(lineItem);
			} else {
				compositeItem.initAddPart(lineItem);
			}
			
			endPoint0 = endPoint1;
			endPoint1 = readPoint(pointsIterator);
		}

		return compositeItem;
	}

	
	/**
	 * Consumes one pair per call, and returns null once the iterator is exhausted, which is what
	 * ends the loop in readPoints.
	 */
	protected CircleItem readPoint(final Iterator<ToneValuePair> tensionIterator)
	{
		final CircleItem point;
		if (tensionIterator.hasNext()) {
			final ToneValuePair tensionPair = tensionIterator.next();

			final int tone = tensionPair.getTone();
			final double graphValue0 = tensionPair.getValue1();
			final double value0 = new StringTensionToneAxisItem().scaledGraphValue(graphValue0);

			point = new CircleItem(tone, value0);
		} else {
			point = null;
		}
		
		return point;
	}
}
