/*
 * Builds a grid of lines over an area from an offset origin: rasterSize is one principal cell,
 * split into xSteps standard steps, each filled with fine lines from fineRasterSteps. Vertical
 * lines are always drawn. A positive ySteps adds horizontal lines, a bottom edge rounded up to
 * whole cells and the lighter color pair. Otherwise the vertical lines run to the area's own
 * bottom in darker colors.
 */
package se.quaredex.quaredex.model;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import se.quaredex.quaredex.item.CompositeItem;
import se.quaredex.quaredex.item.Item;
import se.quaredex.quaredex.item.ItemProperties;
import se.quaredex.quaredex.item.LineItem;

public class RasterItem extends CompositeItem {
	
	public static final Color footColor = new Color(180,180,180);
	public static final Color inchColor = new Color(220, 220, 220);
	public static final Color footColor2 = new Color(140,140,140);
	public static final Color inchColor2 = new Color(180, 180, 180);
	public static final Color fineGranColor = new Color(220, 220, 220);
	
	public RasterItem(Rectangle2D.Double area, Point2D.Double raster0, double rasterSize, int xSteps, int fineRasterSteps, int ySteps) {
		double step = rasterSize / xSteps;
		double x0 = area.x + raster0.x;
		double y0 = area.y + raster0.y;
		// Cell counts round up, so the grid can run past the area; e.g. width 250 with rasterSize
		// 100 gives 3 cells and xMax 300 beyond x0.
		int xCells = (int) Math.ceil(area.width / rasterSize);
		int yCells = (int) Math.ceil(area.height / rasterSize);
		int xDelen = xCells * xSteps;
		int yDelen = yCells * xSteps;
		double xMax = x0 + xCells * rasterSize;
		double yMax;
		ItemProperties propertiesStandard;
		ItemProperties propertiesPrincipal;
		if (ySteps > 0) {
			yMax = y0 + yCells * rasterSize;
			propertiesStandard = new ItemProperties(inchColor);
			propertiesPrincipal = new ItemProperties(footColor);
		} else {
			yMax = area.y + area.height + raster0.y;
			propertiesStandard= new ItemProperties(inchColor2);
			propertiesPrincipal = new ItemProperties(footColor2);
		}
		ItemProperties propertiesFineRaster = new ItemProperties(fineGranColor);
		for (int i = 0; i <= xDelen; i++) {
			double x = x0 + i * step;
			Item line = new LineItem(x, y0, x, yMax);
			if (i % xSteps == 0)
				line.setProperties(propertiesPrincipal);
			else
				line.setProperties(propertiesStandard);
			initAddPart(line);
			
			double fineStep = step / fineRasterSteps;
			// The half-fine-step margin keeps rounding from adding a fine line on top of the next
			// standard line; e.g. fineRasterSteps 4 yields three fine lines per step.
			for (double xx = x + fineStep; xx < x + step - fineStep / 2.0d; xx += fineStep) {
				Item fineRaster = new LineItem(xx, y0, xx, yMax);
				fineRaster.setProperties(propertiesFineRaster);
				initAddPart(fineRaster);
			}
		}
		if (ySteps > 0)
			for (int i = 0; i <= yDelen; i++) {
				double y = y0 + i * step;
				Item line = new LineItem(x0, y, xMax, y);
				if (i % xSteps == 0)
					line.setProperties(propertiesPrincipal);
				else
					line.setProperties(propertiesStandard);
				initAddPart(line);
			}
	}
}
