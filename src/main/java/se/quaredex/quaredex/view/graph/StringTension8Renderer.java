/*
 * Draws the same tension line as StringTension4Renderer but places each point at the mean of the
 * pair's two values; for example, tensions of 60 and 70 plot at 65 before scaling.
 */
package se.quaredex.quaredex.view.graph;

import java.util.Iterator;

import se.quaredex.quaredex.item.CircleItem;
import se.quaredex.quaredex.model.StringTensionToneAxisItem;
import se.quaredex.quaredex.model.ToneValuePair;

public class StringTension8Renderer extends StringTension4Renderer
{
	@Override
	protected CircleItem readPoint(final Iterator<ToneValuePair> tensionIterator)
	{
		final CircleItem point;
		if (tensionIterator.hasNext()) {
			final ToneValuePair tensionPair = tensionIterator.next();

			final int tone = tensionPair.getTone();
			// Mean tension of the two strings of the pair
			final double graphValue = (tensionPair.getValue1() + tensionPair.getValue2())/2;
			
			final double value = new StringTensionToneAxisItem().scaledGraphValue(graphValue);

			point = new CircleItem(tone, value);
		} else {
			point = null;
		}
		
		return point;
	}
}
