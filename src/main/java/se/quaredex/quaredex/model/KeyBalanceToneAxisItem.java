/*
 * Tone axis for the key balance graph. It fixes the value range from 20 to 70 and draws labeled
 * horizontal reference lines across the axis.
 */
package se.quaredex.quaredex.model;

import java.awt.Color;

import se.quaredex.quaredex.item.CompositeItem;
import se.quaredex.quaredex.item.Item;
import se.quaredex.quaredex.item.ItemProperties;
import se.quaredex.quaredex.item.LineItem;
import se.quaredex.quaredex.item.TextItem;

public class KeyBalanceToneAxisItem extends ToneAxisItem {
	
	@Override
	public double getYEnd() {
		return 70;
	}

	@Override
	public double getYStart() {
		return 20;
	}
	
	@Override
	protected Item getReferenceLines() {
		CompositeItem res = new CompositeItem();
		ItemProperties txtProps = new ItemProperties(Color.BLACK);
		// Four lines, at values 30, 40, 50 and 60. Each label sits 2 units left of xStart at the
		// same scaled height.
		for (int n = 30; n <= 60; n += 10) {
			double y = scaledGraphValue(n);
			res.initAddPart(new LineItem(xStart, y, xEnd, y));
			String s = Integer.toString(n);
			TextItem txt = new TextItem(s, xStart - 2, y, 2.0);
			txt.setProperties(txtProps);
			res.initAddPart(txt);
		}
		// Light gray is set on the whole composite, while each label was given its own black
		// properties above.
		res.setProperties(new ItemProperties(Color.LIGHT_GRAY));
		return res;
	}

}
