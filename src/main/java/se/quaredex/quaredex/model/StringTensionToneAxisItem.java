/*
 * Tone axis for values 0 to 16 with the tone axis at 0, drawing a gray line at each integer value
 * and a text label for every value above the start. One-digit labels are padded with a leading
 * space.
 */
package se.quaredex.quaredex.model;

import java.awt.Color;

import se.quaredex.quaredex.item.CompositeItem;
import se.quaredex.quaredex.item.Item;
import se.quaredex.quaredex.item.ItemProperties;
import se.quaredex.quaredex.item.LineItem;
import se.quaredex.quaredex.item.TextItem;

public class StringTensionToneAxisItem extends ToneAxisItem {

	
	@Override
	public double getYEnd() {
		return 16.0;
	}

	@Override
	public double getYStart() {
		return 0.0;
	}
	
	@Override
	public double getXAxisPosition() {
		return scaledGraphValue(0.0);
	}
	
	@Override
	protected Item getReferenceLines() {
		CompositeItem labelAreaItem = new CompositeItem();
		// Bounds come from the overridable getYStart and getYEnd, so a subclass such as
		// StringAngleToneAxisItem gets lines for its own range.
		for (int i = (int) getYStart(); i <= getYEnd(); i++) {
			double y = scaledGraphValue(i);
			labelAreaItem.initAddPart(new LineItem(xStart, y, xEnd, y));
			if (i > getYStart()) {
				String tekst = Integer.toString(i);
				if (i >= 0 && i < 10)
					tekst = " " + tekst; 
				TextItem textItem = new TextItem(tekst, xStart - 2.0, y, 2.0);
				labelAreaItem.initAddPart(textItem);
			}
		}
		if (labelAreaItem != null)
			labelAreaItem.setProperties(new ItemProperties(Color.GRAY));					
		return labelAreaItem;
	}

}
