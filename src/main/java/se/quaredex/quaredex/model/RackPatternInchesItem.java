/*
 * Builds a drawable composite from a RackPatternInches: one vertical mark per point, colored by
 * its tone and centered on y 15, and a label between each pair of neighbouring marks. The
 * inch-type caption is added last, placed from the bounds of the marks and labels. A point whose
 * position equals the fixture gets a mark spanning 0 to 30; every other mark spans 2 to 28.
 */
package se.quaredex.quaredex.model;

import java.awt.Color;
import java.awt.Rectangle;
import java.util.List;

import se.quaredex.quaredex.item.CompositeItem;
import se.quaredex.quaredex.item.Item;
import se.quaredex.quaredex.item.LineItem;
import se.quaredex.quaredex.item.TextItem;
import se.quaredex.quaredex.view.graph.StringProperties;

public class RackPatternInchesItem extends CompositeItem {
	
	public static final double HEIGHT = 30.0; 
	
	public static final double X_END = 5.0;
	public static final int GROUP_HORIZANTAL_SPACE = 2;
	
	public RackPatternInchesItem(RackPatternInches rackPattern, Color c) {
		double xFixture = rackPattern.getXFixture();
		List<RackPatternInchesPoint> patternPoints = rackPattern.getPatternPoints();
		RackPatternInchesPoint point2 = null;
		// point2 trails one step behind, so each call gets the previous point (null on the first
		// pass) and the current one; the label for each gap comes from its left point.
		for (RackPatternInchesPoint point1 : patternPoints) {
			addPointToComposite(point2, point1, xFixture);
			point2 = point1;
		}
		// This must come after the marks, because the caption is placed from the bounds they
		// produce.
		addInchTypeTextToComposite(rackPattern.getInchType());
	}

	private void addInchTypeTextToComposite(String inchTypeText) {
		if (inchTypeText != null && inchTypeText.length() > 0) {
			Rectangle bounds = getBounds();
			// Caption height is 40% of the drawn bounds, e.g. 12 for bounds 30 high; x adds two
			// text heights plus half the estimated width to the left edge, and y adds a tenth of
			// the text height to the top.
			double textHeight = bounds.height * 0.4; 
			double textLength = TextItem.estimateWidth(inchTypeText, textHeight);
			double posX = bounds.getMinX() + textHeight * 2 + (textLength / 2.0);
			double posY = bounds.getMinY() + textHeight * 1 / 10; 
			TextItem inchTypeTextItem = new TextItem(inchTypeText, posX, posY, textLength, textHeight);
			initAddPart(inchTypeTextItem);
		}
	}

	private void addPointToComposite(RackPatternInchesPoint pointLeft, RackPatternInchesPoint pointRight, double xFixture) {
		int toneNumber = pointRight.getToneNumber();
		double position = pointRight.getPosition();
		// Uses exact double equality with the fixture: 15 ± 15 gives 0 to 30, 15 ± 13 gives 2 to
		// 28.
		double halfLength = position == xFixture ? 15.0 : 13.0;
		double lineStart = 15.0 - halfLength;
		double lineEnd = 15.0 + halfLength; 
		Item mark = new LineItem(position, lineStart, position, lineEnd);
		mark.setProperties(StringProperties.getForTone(toneNumber));
		initAddPart(mark);
		if (pointLeft != null) {
			double centerPosition = (pointLeft.getPosition() + position) / 2.0;
			// The label's y interpolates along the right mark by the left point's factor, e.g. 0.5
			// on 2..28 gives 15, and its height scales HEIGHT, e.g. 0.4 gives 12.
			double yLabelPosition = lineStart + (lineEnd - lineStart) * pointLeft.getyPositionFactor();
			double labelHeight = HEIGHT * pointLeft.getHeightFactor();
			String pointLabel = pointLeft.getLabel();
			initAddPart(new TextItem(pointLabel, centerPosition, yLabelPosition, labelHeight));
		}
	}
	
}
