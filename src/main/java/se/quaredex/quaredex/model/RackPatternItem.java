/*
 * Builds a drawable composite from a RackPattern: a horizontal axis at y 15 from -5 to 5 past the
 * last point, then vertical marks colored by tone. Without a first position each point gets its
 * own mark. With one, marks go at the first position and at every point's position, so there is
 * one more mark than points. The first mark takes the first point's tone.
 */
package se.quaredex.quaredex.model;

import java.awt.Color;
import java.util.Iterator;
import java.util.List;

import se.quaredex.quaredex.generator.Tones;
import se.quaredex.quaredex.item.CompositeItem;
import se.quaredex.quaredex.item.Item;
import se.quaredex.quaredex.item.ItemProperties;
import se.quaredex.quaredex.item.LineItem;
import se.quaredex.quaredex.view.graph.StringProperties;

public class RackPatternItem extends CompositeItem {
	
	public static final double HEIGHT = 30.0; 
	
	public static final double X_END = 5.0;
	public static final int GROUP_HORIZANTAL_SPACE = 2;

	public RackPatternItem(RackPattern rackPattern, Color axisColor) {
		addAxisToComposite(rackPattern, axisColor);
		double xFixture = rackPattern.getXFixture();
		List<RackPatternPoint> patternPoints = rackPattern.getPatternPoints();
		if (patternPoints.size() > 0) {
			boolean hasFirstPosition = rackPattern.getFirstPosition() != null;
			RackPatternPoint point2 = null;
			RackPatternPoint point1 = null;
			for (Iterator<RackPatternPoint> iter = patternPoints.iterator(); iter.hasNext();) {
				// point2 becomes the previous point and point1 the current one.
				point2 = point1;
				point1 = iter.next();
				if (hasFirstPosition) {
					if (point2 == null)
						point2 = new RackPatternPoint(point1.getTone(), rackPattern.getFirstPosition());
					addDoublePointToComposite(point2, point1, xFixture);
				} else
					addSinglePointToComposite(point1, xFixture);
			}
			// Draws the closing mark at the last point's own position with its own tone.
			if (hasFirstPosition)
				addDoublePointToComposite(point1, point1, xFixture);
		}
	}

	private void addAxisToComposite(RackPattern rackPattern, Color axChordColor) {
		List<RackPatternPoint> patternPoints = rackPattern.getPatternPoints();
		// Reads the last point, so an empty pattern throws IndexOutOfBoundsException here, before
		// the constructor's size check.
		double xEnd = patternPoints.get(patternPoints.size() - 1).getPosition() + X_END;
		Item axChordLine = new LineItem(- X_END, 15.0, xEnd, 15.0);
		axChordLine.setProperties(new ItemProperties(axChordColor));
		initAddPart(axChordLine);
	}

	private void addSinglePointToComposite(RackPatternPoint point, double xFixture) {
		addPositionToComposite(point.getPosition(), point.getTone(), xFixture);
	}
	
	private void addDoublePointToComposite(RackPatternPoint point1, RackPatternPoint point2, double xFixture) {
		int toneNumber;
		// The mark at point1's position keeps point1's tone only for a C or F; otherwise it takes
		// the tone of the following point point2.
		if (Tones.isC(point1.getTone()) || Tones.isF(point1.getTone()))
			toneNumber = point1.getTone();
		else
			toneNumber = point2.getTone();
		addPositionToComposite(point1.getPosition(), toneNumber, xFixture);
	}
	
	private void addPositionToComposite(double position, int toneNumber, double xFixture) {
		// Exact equality with the fixture gives the full height, 0 to 30; any other position spans
		// 2 to 28.
		double d = position == xFixture ? HEIGHT / 2.0 : 13.0;
		Item mark = new LineItem(position, 15.0 - d , position, 15.0 + d);
		mark.setProperties(StringProperties.getForTone(toneNumber));
		initAddPart(mark);
	}

}
