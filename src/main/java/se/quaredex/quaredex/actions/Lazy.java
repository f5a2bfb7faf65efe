/*
 * Creates a file chooser, a printer job and a page format on first request, keeping each in a
 * static field so later calls return the same instance. The page format defaults to landscape on
 * MetricsPaper until setPageFormat replaces it. Passing null to setPageFormat makes the next
 * pageFormat() call build the default again.
 */
package se.quaredex.quaredex.actions;

import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterJob;

import javax.swing.JFileChooser;

import se.quaredex.quaredex.view.MetricsPaper;

public class Lazy {
	private static JFileChooser fileChooser = null;
	private static PrinterJob printerJob = null;
	private static PageFormat pageFormat = null;

	public static JFileChooser fileChooser() {
		if (fileChooser == null) {
			fileChooser = newDefaultFileChooser();
		}
		return fileChooser;
	}

	public static PrinterJob printerJob() {
		if (printerJob == null) {
			printerJob = PrinterJob.getPrinterJob();
		}
		return printerJob;
	}

	public static PageFormat pageFormat() {
		if (pageFormat == null) {
			pageFormat = newDefaultPageFormat();
		}
		return pageFormat;
	}

	public static void setPageFormat(PageFormat pf) {
		pageFormat = pf;
	}

	private static PageFormat newDefaultPageFormat() {
		PageFormat pf = new PageFormat();
		pf.setOrientation(PageFormat.LANDSCAPE);

		Paper defaultPaper = new MetricsPaper();

		pf.setPaper(defaultPaper);
		return pf;
	}

	private static JFileChooser newDefaultFileChooser() {
		JFileChooser fc = new JFileChooser();
		// Multi-selection lets one open dialog return several files.
		fc.setMultiSelectionEnabled(true);

		return fc;
	}
}
