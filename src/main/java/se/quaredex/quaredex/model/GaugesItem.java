/*
 * Draws the gauge strip for one GaugesData. The constructor first refills the shared color table
 * with one entry per gauge number. It then reads the spans in enum key order and adds, for each
 * span, a filled rectangle in that gauge's color and a black four-line frame. Last, it adds the
 * name text to the right of the last tone. Every part sits between topY and topY plus height.
 */
package se.quaredex.quaredex.model;

import java.awt.Color;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import se.quaredex.quaredex.generator.Tones;
import se.quaredex.quaredex.item.CompositeItem;
import se.quaredex.quaredex.item.FilledRectangleItem;
import se.quaredex.quaredex.item.Item;
import se.quaredex.quaredex.item.ItemProperties;
import se.quaredex.quaredex.item.LineItem;
import se.quaredex.quaredex.item.TextItem;

/**
 * A strip of colored, framed rectangles indicating the gauge numbers of the tones,
 * followed by a name text.
 */
public class GaugesItem extends CompositeItem {
	
	/**
	 * Static and not final, so the height is shared by every instance. A changed value affects the
	 * rectangles, frames and text of strips built afterwards.
	 */
	public static double height = 1.8;
	/**
	 * The y-coordinate of the top of the strip.
	 */
	private final double topY;
	/**
	 * Shared by all instances and overwritten by each constructor with fresh properties made from
	 * each gauge number's color. initAddStringGauge reads from it.
	 */
	public final static EnumMap<GaugeNumber, ItemProperties> props = new EnumMap<GaugeNumber, ItemProperties>(
				GaugeNumber.class);

	private void initAddStringGauge(GaugeNumber number, GaugesData.GaugeSpan ival) {
		// The span is inclusive at both ends, so the width is toTone + 1 - fromTone. For example,
		// tones 3 to 5 give x 3 and width 3.
		Item r = new FilledRectangleItem(ival.getFromTone(), topY, ival.getToTone() + 1
				- ival.getFromTone(), height);
		r.setProperties(props.get(number));
		initAddPart(r);
		initAddFrame(ival.getFromTone(), ival.getToTone(), Color.BLACK);
	}

	private void initAddFrame(int fromTone, int toTone, Color color) {
		// A span whose fromTone is greater than its toTone gets no frame.
		if (fromTone <= toTone) {
			CompositeItem frame = new CompositeItem();
			double xStart = fromTone;
			double xEnd = toTone + 1;
			double yStart = topY;
			double yEnd = yStart + height;
			frame.initAddPart(new LineItem(xStart, yStart, xEnd, yStart));
			frame.initAddPart(new LineItem(xEnd, yStart, xEnd, yEnd));
			frame.initAddPart(new LineItem(xEnd, yEnd, xStart, yEnd));
			frame.initAddPart(new LineItem(xStart, yEnd, xStart, yStart));
			initAddPart(frame);
			frame.setProperties(new ItemProperties(color));
		}
	}

	private void initAddNameText(String name) {
		// An empty name adds no text part.
		if (name.length() > 0) {
			double textHeight = 1.0 * height;
			double len = TextItem.estimateWidth(name, textHeight);
			// The text starts two text heights past the last tone number, plus half its estimated
			// width.
			double x = Tones.lastToneNumber + textHeight * 2.0 + len / 2.0;
			double y = topY + textHeight / 2.0;
			initAddPart(new TextItem(name, x, y, len, textHeight));
		}
	}

	public GaugesItem(GaugesData data, double topY, String name) {
		// This must run before any span is added, because initAddStringGauge looks up its color
		// here.
		for (GaugeNumber number: GaugeNumber.values()) {
			ItemProperties propsOfNumber = new ItemProperties(number.color);
			props.put(number, propsOfNumber);
		}
		this.topY = topY;
		Map<GaugeNumber, List<GaugesData.GaugeSpan>> spans = data.getSpans();
		for (GaugeNumber number: spans.keySet()) {
			for (GaugesData.GaugeSpan ival: spans.get(number)) {
				initAddStringGauge(number, ival);
			}
		}
		initAddNameText(name);

	}

}
