/*
 * Base class for renderers that draw each tone/value pair on its own. A subclass turns one pair
 * into an item through readPoint, and readPoints gathers those items in list order into one
 * CompositeItem.
 */
package se.quaredex.quaredex.view.graph;

import java.awt.Color;
import java.util.List;

import se.quaredex.quaredex.item.CompositeItem;
import se.quaredex.quaredex.item.Item;
import se.quaredex.quaredex.item.ItemProperties;
import se.quaredex.quaredex.model.ToneValuePair;

public abstract class StringLengthRenderer
{
	public StringLengthRenderer()
	{
		super();
	}

	/**
	 * Returns null for a null or empty list and leaves the items' own properties as they are,
	 * unlike the two-argument form, which sets one colour on the whole composite.
	 */
	public Item read(final List<ToneValuePair> keyValuePairs)
	{
		final Item item;

		if (keyValuePairs != null) {
			item =  readPoints(keyValuePairs);
		} else {
			item = null;
		}

		return item;
	}

	public Item read(final List<ToneValuePair> keyValuePairs, final Color color)
	{
		final Item item;

		if (keyValuePairs != null) {
			item = readPoints(keyValuePairs);
			// An empty list gives null.
			if (item != null) {
				item.setProperties(new ItemProperties(color));
			}
		} else {
			item = null;
		}

		return item;
	}

	protected Item readPoints(final List<ToneValuePair> keyValuePairs)
	{
		CompositeItem compositeItem = null;

		for (final ToneValuePair keyValuePair : keyValuePairs)
		{
			final Item item = readPoint(keyValuePair);
			
			// The first item seeds the composite, and later items are added to it in list order.
			if (compositeItem == null) {
				compositeItem = new CompositeItem(item);
			} else {
				compositeItem.initAddPart(item);
			}
		}

		return compositeItem;
	}

	protected abstract Item readPoint(final ToneValuePair keyValuePair);
}
