/*
 * Describes an A4 sheet in the points (1/72 inch) that java.awt.print.Paper uses, with an equal
 * margin on all four sides of the imageable area.
 */
package se.quaredex.quaredex.view;

import java.awt.print.Paper;

public class MetricsPaper extends Paper {
	public static double MM100 = 283.46456692913387;	// 100 mm
	public static double MM20 = 56.69291338582673;		// 20 mm
	public static double A4_WIDTH = 595.275590551181;		// 210 mm
	public static double A4_HEIGHT = 841.8897637795276;	// 297 mm
	
	public MetricsPaper() {
		super();
		double w = A4_WIDTH;
		double h = A4_HEIGHT;
		setSize(w, h);
		double t = MM20 / 4.0;	// 5 mm margin
		setImageableArea(t, t, w-2*t, h-2*t);
	}

}
