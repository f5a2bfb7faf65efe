/*
 * Tone axis for string lengths 0 to 2000 with the tone axis at 0. With a nonzero inchesPerFoot it
 * draws a line at each multiple of groundToneCLength / inchesPerFoot up to 2000, using the foot
 * color on every inchesPerFoot-th line and the inch color otherwise. The no-argument form draws no
 * reference lines.
 */
package se.quaredex.quaredex.model;

import se.quaredex.quaredex.item.CompositeItem;
import se.quaredex.quaredex.item.Item;
import se.quaredex.quaredex.item.ItemProperties;
import se.quaredex.quaredex.item.LineItem;

public class StringLengthToneAxisItem extends ToneAxisItem {
	
	private double inchLength;
	private int inchesPerFoot;
	
	public StringLengthToneAxisItem(double groundToneCLength, int inchesPerFoot) {
		// The no-argument form divides 0.0 by 0, giving NaN, which is never read because
		// getReferenceLines then returns null.
		inchLength = groundToneCLength / inchesPerFoot; 
		this.inchesPerFoot = inchesPerFoot;
	}
	
	public StringLengthToneAxisItem() {
		this(0.0, 0);
	}

	@Override
	public double getYEnd() {
		return 2000.0;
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
		CompositeItem labelAreaItem = null;
		if (inchesPerFoot != 0) {
			labelAreaItem = new CompositeItem();
			ItemProperties footRasterProperties = new ItemProperties(RasterItem.footColor);
			ItemProperties inchRasterProperties = new ItemProperties(RasterItem.inchColor);
			for (int i = 1; i * inchLength <= getYEnd(); i++) {
				double y = scaledGraphValue(i * inchLength);
				LineItem lineItem = new LineItem(xStart, y, xEnd, y);
				if (i % inchesPerFoot == 0)
					lineItem.setProperties(footRasterProperties);
				else
					lineItem.setProperties(inchRasterProperties);
				labelAreaItem.initAddPart(lineItem);
			}		
		}
		return labelAreaItem;
	}


}
