/*
 * Draws each kind of item onto one Graphics2D as a dispatcher: every do method picks a color, sets
 * a stroke and fills or draws one shape. Composite items pass their own properties down to their
 * parts while those parts are drawn, then restore the previous ones, so nested composites stack.
 * Layer visibility is looked up by name in the toggle model map and cached between composites.
 * Ellipse and polygon drawing change the transform and put it back afterwards, so no item leaves a
 * rotation or scale behind.
 */
package se.quaredex.quaredex.graphics;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Polygon;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JToggleButton;

import se.quaredex.quaredex.item.ArcItem;
import se.quaredex.quaredex.item.CircleItem;
import se.quaredex.quaredex.item.CompositeItem;
import se.quaredex.quaredex.item.EllipseItem;
import se.quaredex.quaredex.item.EmptyItem;
import se.quaredex.quaredex.item.FilledCircleItem;
import se.quaredex.quaredex.item.FilledPolygonItem;
import se.quaredex.quaredex.item.ImageItem;
import se.quaredex.quaredex.item.Item;
import se.quaredex.quaredex.item.ItemDispatcher;
import se.quaredex.quaredex.item.ItemProperties;
import se.quaredex.quaredex.item.LineItem;
import se.quaredex.quaredex.item.TextItem;

/** This {@link ItemDispatcher} draws items onto a Graphics2D.
 * Composite items on layers whose toggle model is not selected are skipped.
 * It handles the basic Items of the package; a new kind of Item needs 
 * a matching method in {@link ItemDispatcher} and an implementation
 * of {@link Item#dispatch} that calls it.
 */
public class ItemPainter extends ItemDispatcher {
	private final Graphics2D g2;
	private final BasicStroke _defaultStroke;
	/**
	 * Keyed by composite layer name; a name with no entry counts as hidden.
	 */
	private final Map<String,JToggleButton.ToggleButtonModel> layerMap;
	/**
	 * Properties inherited by items that have none of their own; black until a composite with
	 * properties replaces them for the length of its parts.
	 */
	private ItemProperties properties = new ItemProperties(Color.black);
	/**
	 * Last layer name seen and its visibility; the model is read again only when a composite
	 * brings a different name, and a composite without a name keeps the visibility of the last
	 * named layer once one has been seen.
	 */
	private String currentLayerName = null;
	private boolean isVisibleLayer = true;
	/**Creates an ItemPainter that uses the given stroke as default
	 * and the given layer models for layer visibility.
	 * @param g2
	 */
	public ItemPainter(Graphics2D g2, BasicStroke stroke,
			 Map<String,JToggleButton.ToggleButtonModel> layerMap)
	{
		this.g2 = g2;
		_defaultStroke = stroke;
		this.layerMap = layerMap;
	}
	
	/**
	 * Falls back to a default BasicStroke, which has width 1.
	 */
	public ItemPainter(Graphics2D g2, Map<String,JToggleButton.ToggleButtonModel> layerMap) {
		this(g2, new BasicStroke(), layerMap);
	}

	@Override
	public void doCircleItem(CircleItem t) {
		// An item's own properties win over the inherited ones.
		ItemProperties localProperties = properties;
		if (t.getProperties() != null)
			localProperties = t.getProperties();

		g2.setColor(localProperties.getColor());
		// Reset each time because doLineItem leaves its own stroke set on g2.
		g2.setStroke(_defaultStroke);

		// Bounding box of the circle: center (10,5) with radius 3 gives a 6 by 6 box at (7,2).
		Shape circle = new Ellipse2D.Double(t.getX() - t.getRadius(),
				t.getY() - t.getRadius(), 2 * t.getRadius(), 2 * t.getRadius());
		// Filled circles share this dispatch method, so the subclass is told apart here.
		if (t instanceof FilledCircleItem) {
			g2.fill(circle);
		} else {
			g2.draw(circle);
		}

	}

	@Override
	public void doEllipseItem(EllipseItem t) {
		ItemProperties localProperties = properties;
		if (t.getProperties() != null)
			localProperties = t.getProperties();

		g2.setColor(localProperties.getColor());
		g2.setStroke(_defaultStroke);
		
		Shape ellipse = new Ellipse2D.Double(t.getX() - t.getWidth()/2, 
				t.getY() - t.getHeight()/2, t.getWidth(), t.getHeight());
		
		// Rotate about the ellipse center: move the origin there, rotate by minus the rotation in
		// radians, move back.
		AffineTransform transform = g2.getTransform();
		g2.translate(t.getX(), t.getY());
		g2.rotate(-t.getRotation());
		g2.translate(-t.getX(), -t.getY());
		if (t.isFilled()) {
			g2.fill(ellipse);
		} else {
			g2.draw(ellipse);
		}
		// Restoring keeps the rotation from reaching later items.
		g2.setTransform(transform);
		
	}

	@Override
	public void doArcItem(ArcItem t) {
		ItemProperties localProperties = properties;
		if (t.getProperties() != null)
			localProperties = t.getProperties();

		g2.setColor(localProperties.getColor());
		g2.setStroke(_defaultStroke);

		// Arc2D takes start and extent in degrees; OPEN draws only the curve, without chord or
		// radius lines.
		Shape arc = new Arc2D.Double(t.getX() - t.getRadius(),
				t.getY() - t.getRadius(), 2 * t.getRadius(), 2 * t.getRadius(),
				t.getStart(), t.getExtent(), Arc2D.OPEN);
		g2.draw(arc);
	}

	@Override
	public void doLineItem(LineItem t) {
		ItemProperties localProperties = properties;
		if (t.getProperties() != null)
			localProperties = t.getProperties();

		g2.setColor(localProperties.getColor());
		// Width is relative to the default stroke: default 2 and item width 1.5 give 3, and when
		// dashed a pattern of 27 on, 12 off.
		float defaultLineWidth = _defaultStroke.getLineWidth();
		float lineWidth = (float) (defaultLineWidth * t.getWidth());
		BasicStroke stroke;
		if (t.isDashed()) {
			float[] dash = {lineWidth * 9, lineWidth * 4};
			stroke = new BasicStroke(lineWidth, BasicStroke.CAP_ROUND,
				_defaultStroke.getLineJoin(), _defaultStroke.getMiterLimit(),
				dash, 0f);
		} else {
			// A solid line uses the default caps and joins of BasicStroke, not those of the
			// default stroke.
			stroke = new BasicStroke(lineWidth);
		}
		g2.setStroke(stroke);
		Line2D.Double l = new Line2D.Double(t.getStartX(), t.getStartY(), t
				.getEndX(), t.getEndY());
		g2.draw(l);
	}

	// -------------------------------------------------------------------------

	private static double findMin(double[] values) {
		// The array must have at least one element, as index 0 is read unguarded.
		double min = values[0];
		int len = values.length;
		for (int i = 1; i < len; i++)
			if (values[i] < min)
				min = values[i];
		return min;
	}

	// -------------------------------------------------------------------------

	private static double findMax(double[] values) {
		double max = values[0];
		int len = values.length;
		for (int i = 1; i < len; i++)
			if (values[i] > max)
				max = values[i];
		return max;
	}

	// -------------------------------------------------------------------------

	private static int[] roundToIntArray(double[] values, double from,
			double scale) {
		int[] retval = new int[values.length];
		for (int idx = 0; idx < values.length; idx++)
			retval[idx] = (int) Math.round((values[idx] + from) * scale);
		return retval;
	}

	// -------------------------------------------------------------------------

	@Override
	public void doPolygonItem(FilledPolygonItem t) {
		ItemProperties localProperties = properties;
		if (t.getProperties() != null)
			localProperties = t.getProperties();

		// Points are shifted so the minimum lands at 0 and scaled so the larger extent spans
		// 262144 integer units; the transform below undoes both. With x from 10 to 12 and y from 5
		// to 6 the scale is 131072, so (11, 5.5) becomes (131072, 65536) and maps back to (11,
		// 5.5).
		double arrMinX = findMin(t.getXPoints());
		double arrMinY = findMin(t.getYPoints());
		double arrMaxX = findMax(t.getXPoints());
		double arrMaxY = findMax(t.getYPoints());
		double fromX = -arrMinX;
		double fromY = -arrMinY;
		// Scale the points up to integer precision and back down via the transform
		double imgScale = 262144 / Math.max(arrMaxX - arrMinX, arrMaxY
				- arrMinY);
		int[] xInts = roundToIntArray(t.getXPoints(), fromX, imgScale);
		int[] yInts = roundToIntArray(t.getYPoints(), fromY, imgScale);

		// The saved transform is put back after filling so the scale does not affect later items.
		AffineTransform aTf = g2.getTransform();
		g2.translate(arrMinX, arrMinY);
		g2.scale(1.d / imgScale, 1.d / imgScale);
		g2.setColor(localProperties.getColor());
		g2.setStroke(_defaultStroke);
		Shape polygon = new Polygon(xInts, yInts, xInts.length);
		g2.fill(polygon);
		g2.setTransform(aTf);
	}

	/**
	 * If the Item is a CompositeItem all parts should be drawn with the same
	 * ItemProperties as the CompositeItem if it's not null at the moment.
	 */
	@Override
	public void doCompositeItem(CompositeItem t) {
		// A hidden composite returns before any part, including nested composites, is drawn.
		updateVisibility(t);
		if (!isVisibleLayer) return;
		// The inherited properties are saved here and restored after the loop, so items after this
		// composite get the previous ones again.
		ItemProperties localProperties = properties;
		if (t.getProperties() != null)
			properties = t.getProperties();

		Iterator<Item> ti = t.getParts();
		while (ti.hasNext()) {
			Item tn = ti.next();
			// Each part comes back into this painter and so sees the properties set above.
			tn.dispatch(this);
		}
		properties = localProperties;
	}

	@Override
	public void doImageItem(ImageItem t) {
		// An identity transform draws the image at the origin of the current user space.
		AffineTransform transform = new AffineTransform();				
		Image image = t.getImage();
		g2.drawImage(image, transform, null);
	}

	@Override
	public void doEmptyItem(EmptyItem t) {
		// No action. Empty Item.
	}

	@Override
	public void doTextItem(TextItem t) {
		ItemProperties localProperties = properties;
		if (t.getProperties() != null)
			localProperties = t.getProperties();

		FontRenderContext frc = g2.getFontRenderContext();
		// The bounds height is used as the font point size.
		Font font = new Font("System", Font.PLAIN, t.getBounds().height);
		String text = t.getText();
		// TextLayout refuses an empty text, and there is nothing to draw.
		if (text.length() == 0) return;
		
		TextLayout textLayout = new TextLayout(text, font, frc);
		g2.setStroke(_defaultStroke);
		// Centers the text horizontally on x; a text 40 wide at x 100 starts at 80, and the
		// baseline sits half the text height below y.
		float x = (float) (t.getX() - textLayout.getBounds().getWidth() / 2);
		float y = (float) (t.getY() + textLayout.getBounds().getHeight()/2);
		g2.setColor(localProperties.getColor());
		textLayout.draw(g2, x, y);
	}
	
	
	/**
	 * Reads the toggle model only when the layer name differs from the cached one.
	 */
	private void updateVisibility(CompositeItem t) {
		String layerName = t.getLayerName();
		if (layerName != null && !layerName.equals(currentLayerName)) {
			JToggleButton.ToggleButtonModel model = layerMap.get(layerName);
			currentLayerName = layerName;
			isVisibleLayer = model != null && model.isSelected();
		} else if (currentLayerName == null) {
			isVisibleLayer = true;
		}
	}
};
