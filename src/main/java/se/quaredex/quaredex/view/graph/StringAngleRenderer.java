/*
 * Draws two angle markers for each tone: value1 at 0.1 to the left of the tone and value2 at 0.1
 * to the right, so the two values sit side by side. StringLengthRenderer gathers the markers for
 * all pairs into one composite.
 */
package se.quaredex.quaredex.view.graph;

import se.quaredex.quaredex.item.CircleItem;
import se.quaredex.quaredex.item.CompositeItem;
import se.quaredex.quaredex.item.FilledCircleItem;
import se.quaredex.quaredex.item.Item;
import se.quaredex.quaredex.model.StringAngleToneAxisItem;
import se.quaredex.quaredex.model.ToneValuePair;

public class StringAngleRenderer extends StringLengthRenderer
{
	public StringAngleRenderer()
	{
		super();
	}

	@Override
	public Item readPoint(final ToneValuePair keyValuePair)
	{
		final double degrees1 = keyValuePair.getValue1();
		final double degrees2 = keyValuePair.getValue2();

		final double tone = keyValuePair.getTone();

		final Item c1Item = createAngleItem(tone-0.1, degrees1);
		final Item c2Item = createAngleItem(tone+0.1, degrees2);
		
		final CompositeItem point = new CompositeItem(c1Item);
		point.initAddPart(c2Item);
		
		return point;
	}

	// Non-negative angles are drawn filled, negative ones hollow
	private Item createAngleItem(final double tone, final double degrees)
	{
		// The height is scaled from the absolute angle, so -5 and 5 degrees plot at the same
		// height and only the fill tells them apart; zero counts as non-negative and is drawn
		// filled.
		final double value = new StringAngleToneAxisItem().scaledGraphValue(Math.abs(degrees));

		final Item item = degrees >= 0 ? new FilledCircleItem(tone, value, 0.2)
				: new CircleItem(tone, value, 0.2);
				
		return item;
	}
}
