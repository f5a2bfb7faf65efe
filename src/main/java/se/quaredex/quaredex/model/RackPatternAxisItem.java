/*
 * Tone axis for values 20 to 70 that draws a light gray reference line across the tone range at
 * 30, 40, 50 and 60. Each line gets a black number label.
 */
package se.quaredex.quaredex.model;

import java.awt.Color;

import se.quaredex.quaredex.item.CompositeItem;
import se.quaredex.quaredex.item.Item;
import se.quaredex.quaredex.item.ItemProperties;
import se.quaredex.quaredex.item.LineItem;
import se.quaredex.quaredex.item.TextItem;

public class RackPatternAxisItem extends ToneAxisItem {

	
	@Override
	public double getYEnd() {
		return 70.0;
	}

	@Override
	public double getYStart() {
		return 20.0;
	}
	
	@Override
	protected Item getReferenceLines() {
		CompositeItem labelAreaItem = new CompositeItem();
		ItemProperties textProperties = new ItemProperties(Color.BLACK);
		// Each value goes through scaledGraphValue over the 20 to 70 range; labels sit 2 units
		// left of xStart with text size 2.
		for (int i = 30; i <= 60; i += 10) {
			double y = scaledGraphValue(i);
			labelAreaItem.initAddPart(new LineItem(xStart, y, xEnd, y));
			String tekst = Integer.toString(i);
			TextItem textItem = new TextItem(tekst, xStart - 2.0, y, 2.0);
			textItem.setProperties(textProperties);
			labelAreaItem.initAddPart(textItem);
		}
		labelAreaItem.setProperties(new ItemProperties(Color.LIGHT_GRAY));
		return labelAreaItem;
	}


}
