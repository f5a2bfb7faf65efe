/*
 * Draws two vertical bars per tone, value1 at 0.2 to the left of the tone and value2 at 0.2 to the
 * right, both rising from the axis base. Each pair's bars are grouped into one composite coloured
 * by its tone.
 */
package se.quaredex.quaredex.view.graph;

import se.quaredex.quaredex.item.CompositeItem;
import se.quaredex.quaredex.item.Item;
import se.quaredex.quaredex.item.LineItem;
import se.quaredex.quaredex.model.StringLengthToneAxisItem;
import se.quaredex.quaredex.model.ToneValuePair;

public class StringLength8Renderer extends StringLengthRenderer
{
	/**
	 * Graph height of a zero string length, computed once when the class loads and used as the
	 * foot of every bar here and in StringLength4Renderer.
	 */
	public static final double zeroValue = (new StringLengthToneAxisItem()).scaledGraphValue(0.0);
	
	public StringLength8Renderer()
	{
		super();
	}

	@Override
	protected Item readPoint(final ToneValuePair keyValuePair)
	{
		final int tone = keyValuePair.getTone();
		
		final double stringLength1 = keyValuePair.getValue1();
		final double stringLength2 = keyValuePair.getValue2();
		

		final double value1 = new StringLengthToneAxisItem().scaledGraphValue(stringLength1);
		final double value2 = new StringLengthToneAxisItem().scaledGraphValue(stringLength2);

		final Item item1 = new LineItem(tone-0.2, zeroValue, tone-0.2, value1);
		final Item item2 = new LineItem(tone+0.2, zeroValue, tone+0.2, value2);
		
		final CompositeItem item = new CompositeItem(item1);
		item.initAddPart(item2);
		
		item.setProperties(StringProperties.getForTone(tone));

		return item;
	}
}
