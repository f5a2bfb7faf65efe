/*
 * Turns a list of tone/value pairs into a polyline. Each pair becomes a point whose value is
 * scaled by ToneAxisItem, and consecutive points are joined by LineItems collected in one
 * CompositeItem. Every point on a C or F tone also gets a vertical line from the axis base up to
 * it, coloured by StringProperties. s_read then sets the caller's colour on the whole composite.
 */
package se.quaredex.quaredex.view.graph;

import java.awt.Color;
import java.util.Iterator;
import java.util.List;

import se.quaredex.quaredex.generator.Tones;
import se.quaredex.quaredex.item.CircleItem;
import se.quaredex.quaredex.item.CompositeItem;
import se.quaredex.quaredex.item.Item;
import se.quaredex.quaredex.item.ItemProperties;
import se.quaredex.quaredex.item.LineItem;
import se.quaredex.quaredex.model.ToneAxisItem;
import se.quaredex.quaredex.model.ToneValuePair;

public class HenkelRenderer {
	/**
	 * Returns null for a null list, or for a list with fewer than two pairs.
	 */
	public static Item s_read(final List<ToneValuePair> henkelPoints, final Color color)
	{
		final Item item;
		
		if (henkelPoints != null) {
			item = s_readPoints(henkelPoints);
			// Fewer than two points draw no line and give null.
			if (item != null) {
				item.setProperties(new ItemProperties(color));
			}
		} else {
			item = null;
		}
		
		return item;
	}
	
	// Joins consecutive points with lines and marks the C and F tones
	private static Item s_readPoints(final List<ToneValuePair> henkelPoints)
	{
		final Iterator<ToneValuePair> pointsIterator = henkelPoints.iterator();

		CircleItem endPoint0 = null;
		CircleItem endPoint1;
		CompositeItem composite = null;
		
		endPoint1 = s_readPoint(pointsIterator);
		// The first point read only opens the first segment; it is not drawn as a line on its own.
		endPoint0 = endPoint1;
		
		endPoint1 = s_readPoint(pointsIterator);
		// Each pass draws one segment from the previous point to the next, so n points give n-1
		// lines; for example, three points give two lines.
		while (endPoint1 != null) {
			final LineItem lineItem = new LineItem(endPoint0, endPoint1);

			if (composite == null) {
				composite = new CompositeItem(lineItem);
			} else {
				composite.initAddPart(lineItem);
			}
			
			// The tone line is added at the start point of each segment. The last point starts no
			// segment, so it is handled after the loop.
			addToneLine(composite, endPoint0);
			
			endPoint0 = endPoint1;
			endPoint1 = s_readPoint(pointsIterator);
		}
		
		// With zero or one point no composite exists, so no tone line is added either.
		if (composite != null) {
			addToneLine(composite, endPoint0);
		}
		
		return composite;
	}

	private static void addToneLine(final CompositeItem composite, final CircleItem endPoint0)
	{
		// Adding 0.1 before truncating maps an x slightly below a whole tone back to that tone;
		// for example, 4.95 becomes 5, and 5.0 stays 5.
		final int tone = (int)(endPoint0.getX()+0.1);
		if (Tones.isC(tone) || Tones.isF(tone))
		{
			// The vertical marker runs from the ToneAxisItem's x-axis position up to the point's
			// y.
			final double zeroValue = (new ToneAxisItem().getXAxisPosition());
			final Item partItem =
					new LineItem((int)(endPoint0.getX()+0.1), zeroValue,
							      (int)(endPoint0.getX()+0.1), endPoint0.getY(),
							      1.0, true);
			partItem.setProperties(StringProperties.getForTone(tone));
			composite.initAddPart(partItem);
		}
	}
	
	private static CircleItem s_readPoint(final Iterator<ToneValuePair> henkelIterator)
	{
		final CircleItem point;
		if (henkelIterator.hasNext()) {
			final ToneValuePair henkelPair = henkelIterator.next();

			final int tone = henkelPair.getTone();
			final double graphValue0 = henkelPair.getValue1();
			// Only value1 is plotted; it is scaled into graph coordinates by a new ToneAxisItem.
			final double value0 = new ToneAxisItem().scaledGraphValue(graphValue0);

			point = new CircleItem(tone, value0);
		} else {
			point = null;
		}
		
		return point;
	}
}
