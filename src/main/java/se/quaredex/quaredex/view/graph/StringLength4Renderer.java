/*
 * Draws one vertical line per tone, from the string-length axis base up to the scaled value1,
 * coloured red for C tones, blue for F tones and grey for the rest by StringProperties.
 */
package se.quaredex.quaredex.view.graph;

import se.quaredex.quaredex.item.Item;
import se.quaredex.quaredex.item.LineItem;
import se.quaredex.quaredex.model.StringLengthToneAxisItem;
import se.quaredex.quaredex.model.ToneValuePair;

public class StringLength4Renderer extends StringLengthRenderer
{
	public StringLength4Renderer()
	{
		super();
	}

	@Override
	protected Item readPoint(final ToneValuePair keyValuePair)
	{
		final int tone = keyValuePair.getTone();

		final double stringLength0 = keyValuePair.getValue1();

		final double value0 = new StringLengthToneAxisItem().scaledGraphValue(stringLength0);

		// The base is shared with StringLength8Renderer, so bars in both diagrams start at the
		// same height.
		final Item item = new LineItem(tone, StringLength8Renderer.zeroValue, tone, value0);
		item.setProperties(StringProperties.getForTone(tone));

		return item;
	}
}
