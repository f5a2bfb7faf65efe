/*
 * Draws key balance data as one small filled dot per tone, with the gram value scaled by
 * KeyBalanceToneAxisItem; StringLengthRenderer collects the dots into one composite.
 */
package se.quaredex.quaredex.view.graph;

import se.quaredex.quaredex.item.FilledCircleItem;
import se.quaredex.quaredex.item.Item;
import se.quaredex.quaredex.model.KeyBalanceToneAxisItem;
import se.quaredex.quaredex.model.ToneValuePair;

public class KeyBalanceRenderer extends StringLengthRenderer
{
	public KeyBalanceRenderer()
	{
		super();
	}

	@Override
	public Item readPoint(final ToneValuePair keyValuePair)
	{
		final double tone = keyValuePair.getTone();
		final double gramValue = keyValuePair.getValue1();
		final double value = new KeyBalanceToneAxisItem().scaledGraphValue(gramValue);

		final Item point = new FilledCircleItem(tone, value, 0.2);

		return point;
	}
}
