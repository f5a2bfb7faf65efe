/*
 * Tests the main window on the bundled instruments, which are loaded once in start and kept in
 * static fields that every test shares. Each test picks files, a picture type and a tab with show,
 * drives actions on the event thread through Gui, and opens modal dialogs with invokeLater so it
 * can find them with window and click their buttons. Results are checked by counting pixels of a
 * given colour in painted panels, by reading table models, or by parsing the PostScript that a
 * print writes to a stream. reset puts the shared model back after each test, and the one @Order
 * test runs before the unannotated ones, so it sees the state the start leaves.
 */
package se.quaredex.quaredex.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static se.quaredex.quaredex.Gui.button;
import static se.quaredex.quaredex.Gui.count;
import static se.quaredex.quaredex.Gui.find;
import static se.quaredex.quaredex.Gui.paint;
import static se.quaredex.quaredex.Gui.run;
import static se.quaredex.quaredex.Gui.select;
import static se.quaredex.quaredex.Gui.until;
import static se.quaredex.quaredex.Gui.window;

import java.awt.Color;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.help.HelpBroker;
import javax.print.DocFlavor;
import javax.print.StreamPrintServiceFactory;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;
import javax.swing.tree.TreeNode;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

import se.quaredex.quaredex.Gui;
import se.quaredex.quaredex.data.DataFiles;
import se.quaredex.quaredex.javahelp.JavaHelpManager;
import se.quaredex.quaredex.model.Foot;
import se.quaredex.quaredex.model.GaugeNumber;
import se.quaredex.quaredex.model.ItemFile;
import se.quaredex.quaredex.model.Model;
import se.quaredex.quaredex.model.Model.PictureType;
import se.quaredex.quaredex.model.RasterItem;
import se.quaredex.quaredex.view.AboutBox;
import se.quaredex.quaredex.view.FixtureSettingsDialog;
import se.quaredex.quaredex.view.LayerSettingsDialog;
import se.quaredex.quaredex.view.MeasurementsPanel;
import se.quaredex.quaredex.view.PitchSettingsDialog;
import se.quaredex.quaredex.view.RasterSettingsDialog;
import se.quaredex.quaredex.view.TablePanel;

/**
 * Jobs on the bundled instruments, loaded once as the start without -fileaccess loads them.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class BundleJobsTest {

	/**
	 * Static because JUnit makes a new instance for each test method, and the window must outlive
	 * a single test.
	 */
	static Actions actions;
	static Model model;
	static JFrame frame;
	static ItemFile stockholm;
	static ItemFile hamburg;

	/**
	 * A fresh directory for each test, which JUnit deletes afterwards.
	 */
	@TempDir
	Path dir;

	@BeforeAll
	static void start() throws Exception {
		// Gui.file throws an AssertionError when a name is not in the tree, so a missing bundled
		// instrument fails every test here.
		actions = Gui.start(true);
		model = actions.getModel();
		frame = Gui.frame(actions);
		stockholm = Gui.file(model, "Stockholm_1768");
		hamburg = Gui.file(model, "Hamburg_1742");
	}

	@AfterEach
	void reset() throws Exception {
		// All of these changes run in one event-thread call, so no model event fires halfway
		// through the reset.
		run(() -> {
			model.setScaleFactor(0);
			model.visibleRasterModel.setSelected(false);
			model.fixturePointSelectionModel.setSelected(false);
			// Only layers whose key is empty stay on, so the Strings layer starts off and
			// layerSettingsShowsEachLayerAndSwitchesItsItems sees no string pixels at first.
			model.getLayerMap().forEach((layer, toggle) -> toggle.setSelected(layer.isEmpty()));
			model.getFixtureMap().forEach((fixture, toggle) -> toggle.setSelected(false));
			// c1 tangent is the fixture the click test reads back, and the one the alignment test
			// expects before it chooses another.
			model.getFixtureMap().get("c1 tangent").setSelected(true);
			// Undoes the Hamburg Foot preset, so the page setup print reads Swedish foot, 12
			// inches.
			model.setFootLength(Foot.SWEDISH);
			model.setInchesPerFoot(12);
			model.getTabbedPaneModel().setSelectedIndex(0);
		});
	}

	static void show(int tab, PictureType type, ItemFile... files) throws Exception {
		// Selection comes first, so the picture type and tab apply to the new files. With no
		// files, the selection is emptied.
		select(model, files);
		run(() -> {
			actions.getPictureType(type).actionPerformed(null);
			model.getTabbedPaneModel().setSelectedIndex(tab);
		});
	}

	/**
	 * Leftmost column and lowest row of the colour's pixels.
	 */
	static int[] corner(BufferedImage image, Color colour) {
		// The start values lose to any matching pixel; when the colour is absent the result stays
		// {Integer.MAX_VALUE, -1}. Lowest means the largest y, since image rows grow downward.
		int minX = Integer.MAX_VALUE;
		int maxY = -1;
		for (int x = 0; x < image.getWidth(); x++) {
			for (int y = 0; y < image.getHeight(); y++) {
				if (image.getRGB(x, y) == colour.getRGB()) {
					minX = Math.min(minX, x);
					maxY = Math.max(maxY, y);
				}
			}
		}
		return new int[] {minX, maxY};
	}

	/**
	 * Points the printer job at a PostScript stream, the printer these machines have.
	 */
	static ByteArrayOutputStream postScript() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The first PostScript stream factory is used; with none, the [0] index throws. The shared
		// printer job keeps this service for later prints.
		Lazy.printerJob().setPrintService(StreamPrintServiceFactory.lookupStreamPrintServiceFactories(
				DocFlavor.SERVICE_FORMATTED.PRINTABLE, "application/postscript")[0].getPrintService(out));
		return out;
	}

	/**
	 * Prints with File > Print to PostScript and returns the printed characters in page order.
	 */
	static String printedText() throws Exception {
		ByteArrayOutputStream out = postScript();
		// invokeLater, not invokeAndWait, because the modal print dialog blocks the event call
		// until it closes.
		SwingUtilities.invokeLater(() -> actions.getFilePrint().actionPerformed(null));
		JDialog printDialog = window(JDialog.class);
		run(() -> button(printDialog, "Print").doClick());
		// %%EOF ends a PostScript document, so the stream is complete only after it appears.
		until(() -> out.toString().contains("%%EOF"));
		// Each glyph is shown as <hex> width x y S.
		Matcher glyph = Pattern.compile("<([0-9a-f]+)> \\S+ \\S+ \\S+ S").matcher(out.toString("ISO-8859-1"));
		// ISO-8859-1 maps each byte to one char, so the regex sees the stream byte for byte.
		StringBuilder text = new StringBuilder();
		while (glyph.find()) {
			// Two hex digits make one character, e.g. <4142> appends "AB". The glyphs are joined
			// in the order the stream shows them.
			for (int i = 0; i < glyph.group(1).length(); i += 2) {
				text.append((char) Integer.parseInt(glyph.group(1).substring(i, i + 2), 16));
			}
		}
		return text.toString();
	}

	@Test
	@Order(1)
	void startListsEveryBundledInstrumentAndDrawsTheLast() throws Exception {
		// Order(1) makes this run before any other test changes the selection or tab.
		TreeNode root = (TreeNode) model.getSelectionTreeModel().getRoot();
		assertEquals(2, root.getChildCount());
		assertEquals("Stockholm_1768", root.getChildAt(0).toString());
		assertEquals("Hamburg_1742", root.getChildAt(1).toString());
		assertEquals("Hamburg_1742", model.getLastSelectedItemFile().toString());
		assertEquals("Unfretted clavichord, Hamburg 1742 - Quaredex", frame.getTitle());
		// More than 1000 pixels in Hamburg's colour shows a full drawing, not a stray mark.
		assertTrue(count(paint(actions.drawingsPanel), hamburg.getColor()) > 1000);
	}

	@Test
	void selectedDrawingsAreComparedInTheirOwnColours() throws Exception {
		show(0, PictureType.HENKEL8_DIAGRAM, stockholm, hamburg);
		BufferedImage image = paint(actions.drawingsPanel);
		// The colours must differ, or one count could hide the other drawing.
		assertNotEquals(stockholm.getColor(), hamburg.getColor());
		assertTrue(count(image, stockholm.getColor()) > 1000);
		assertTrue(count(image, hamburg.getColor()) > 1000);
	}

	@Test
	void zoomRescalesTheDrawingWithScrollBarsWhenLarger() throws Exception {
		show(0, PictureType.HENKEL8_DIAGRAM, hamburg);
		JScrollPane scrollPane = (JScrollPane) SwingUtilities.getAncestorOfClass(JScrollPane.class, actions.drawingsPanel);
		// The 1:1 width is the base that the 1:4 width is compared with.
		run(() -> actions.getZoomOneToOne().actionPerformed(null));
		int oneToOne = actions.drawingsPanel.getPreferredSize().width;
		run(() -> actions.getZoomOneToFour().actionPerformed(null));
		// validate lays out the scroll pane again, so the scroll bars match the new preferred size
		// before they are checked.
		run(scrollPane::validate);
		assertEquals(4.0, model.getScaleFactor());
		// The tolerance of 4 covers rounding, e.g. a base of 500 may give anything from 1996 to
		// 2004.
		assertEquals(4 * oneToOne, actions.drawingsPanel.getPreferredSize().width, 4);
		assertTrue(scrollPane.getHorizontalScrollBar().isVisible());
		run(() -> actions.getZoomFitToFrame().actionPerformed(null));
		run(scrollPane::validate);
		assertFalse(scrollPane.getHorizontalScrollBar().isVisible());
	}

	@Test
	void rasterIsShownAndMovedHalfAUnitByAltArrows() throws Exception {
		show(0, PictureType.HENKEL8_DIAGRAM, hamburg);
		// reset switched the raster off, so no pixel has the foot colour yet.
		assertEquals(0, count(paint(actions.drawingsPanel), RasterItem.footColor));
		run(() -> model.visibleRasterModel.setSelected(true));
		assertTrue(count(paint(actions.drawingsPanel), RasterItem.footColor) > 100);
		JComponent panel = actions.drawingsPanel;
		// The action is looked up through the window's input map and called directly, so the test
		// needs no keyboard focus.
		Object key = panel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
				.get(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, InputEvent.ALT_DOWN_MASK));
		run(() -> panel.getActionMap().get(key).actionPerformed(null));
		assertEquals(new Point2D.Double(0.5, 0), model.getRasterPosition());
		// The raster position belongs to the shared Hamburg file, which reset does not touch, so
		// it is put back here.
		hamburg.setDrawingRasterPosition(new Point2D.Double());
	}

	@Test
	void hamburgPresetSetsTheFootThatRulerAndPrintFollow() throws Exception {
		show(0, PictureType.HENKEL8_DIAGRAM, hamburg);
		SwingUtilities.invokeLater(() -> actions.getViewRasterSettings().actionPerformed(null));
		RasterSettingsDialog dialog = window(RasterSettingsDialog.class);
		run(() -> button(dialog, "Hamburg Foot").doClick());
		// The preset's own button is disabled once its values are in the dialog.
		assertFalse(button(dialog, "Hamburg Foot").isEnabled());
		run(() -> button(dialog, "OK").doClick());
		assertEquals(286.49, model.getFootLength());
		assertEquals(12, model.getInchesPerFoot());
		assertTrue(printedText().contains("Hamburg foot, 12 inches"));
	}

	@Test
	void layerSettingsShowsEachLayerAndSwitchesItsItems() throws Exception {
		show(0, PictureType.HENKEL8_DIAGRAM, hamburg);
		// Grey (128, 128, 128) is the colour the test expects the strings in; the Strings layer is
		// off after reset.
		Color strings = new Color(128, 128, 128);
		assertEquals(0, count(paint(actions.drawingsPanel), strings));
		SwingUtilities.invokeLater(() -> actions.getViewLayerSettings().actionPerformed(null));
		LayerSettingsDialog dialog = window(LayerSettingsDialog.class);
		// The checkboxes come back in component order, so this also checks their order in the
		// dialog.
		assertEquals(List.of("Base Layer", "Strings", "Bridge and pins", "Soundboard"),
				find(dialog, JCheckBox.class).stream().map(JCheckBox::getText).collect(Collectors.toList()));
		// button finds the checkbox because JCheckBox is an AbstractButton.
		run(() -> button(dialog, "Strings").doClick());
		run(() -> button(dialog, "Close").doClick());
		assertTrue(count(paint(actions.drawingsPanel), strings) > 1000);
	}

	@Test
	void fixtureSettingsAlignTheDrawingsAtTheChosenFixture() throws Exception {
		show(0, PictureType.HENKEL8_DIAGRAM, stockholm, hamburg);
		BufferedImage image = paint(actions.drawingsPanel);
		// At the c1 tangent fixture the two drawings start at different columns.
		assertNotEquals(corner(image, stockholm.getColor())[0], corner(image, hamburg.getColor())[0]);
		SwingUtilities.invokeLater(() -> actions.getViewFixtureSettings().actionPerformed(null));
		FixtureSettingsDialog dialog = window(FixtureSettingsDialog.class);
		assertEquals(List.of("Center Fixture", "c1 tangent", "Case front left corner"),
				find(dialog, JRadioButton.class).stream().map(JRadioButton::getText).collect(Collectors.toList()));
		run(() -> button(dialog, "Case front left corner").doClick());
		run(() -> button(dialog, "Close").doClick());
		assertEquals("Case front left corner", model.getFixtureKey());
		image = paint(actions.drawingsPanel);
		// At the case corner both drawings' leftmost column and lowest row agree within one pixel.
		assertArrayEquals(corner(image, stockholm.getColor()), corner(image, hamburg.getColor()), 1);
	}

	static void assertArrayEquals(int[] expected, int[] actual, int delta) {
		// Compares element by element with a tolerance; actual must be at least as long as
		// expected.
		for (int i = 0; i < expected.length; i++) {
			assertEquals(expected[i], actual[i], delta);
		}
	}

	@Test
	void clickWithTheFixtureToggleMovesTheFixtureToThePoint() throws Exception {
		show(0, PictureType.HENKEL8_DIAGRAM, hamburg);
		int[] corner = corner(paint(actions.drawingsPanel), hamburg.getColor());
		// The toggle is found by its action, not by its text.
		JToggleButton toggle = find(frame, JToggleButton.class).stream()
				.filter(b -> b.getAction() == actions.getMakeFixturePoint()).findFirst().get();
		run(toggle::doClick);
		assertTrue(model.fixturePointSelectionModel.isSelected());
		// The click lands on Hamburg's painted corner, which moves the selected fixture, c1
		// tangent, there.
		run(() -> actions.drawingsPanel.dispatchEvent(new MouseEvent(actions.drawingsPanel, MouseEvent.MOUSE_CLICKED,
				0, 0, corner[0], corner[1], 1, false, MouseEvent.BUTTON1)));
		Point2D.Double fixture = hamburg.getFixturePoint("c1 tangent");
		// The fixture is read back in drawing units, so 4 allows for pixel rounding.
		assertEquals(0, fixture.x, 4);
		assertEquals(470, fixture.y, 4);
		// Puts Hamburg's fixture back, since the file is shared with later tests.
		hamburg.setFixture(null);
	}

	@Test
	void everyGraphTypeDrawsTheSelectedInstruments() throws Exception {
		// A type missing from this map would give count a null colour and fail on getRGB.
		Map<PictureType, Color> drawnIn = Map.ofEntries(
				Map.entry(PictureType.HENKEL8_DIAGRAM, hamburg.getColor()),
				Map.entry(PictureType.HENKEL4_DIAGRAM, hamburg.getColor()),
				Map.entry(PictureType.STRING_LENGTH_8_DIAGRAM, Color.RED),
				Map.entry(PictureType.STRING_LENGTH_4_DIAGRAM, Color.RED),
				Map.entry(PictureType.STRING_GAUGE_8_DIAGRAM, GaugeNumber.G2_0.color),
				Map.entry(PictureType.STRING_GAUGE_4_DIAGRAM, GaugeNumber.G2_0.color),
				Map.entry(PictureType.STRING_TENSION_8_DIAGRAM, hamburg.getColor()),
				Map.entry(PictureType.STRING_TENSION_4_DIAGRAM, hamburg.getColor()),
				Map.entry(PictureType.STRING_ANGLE_DIAGRAM, hamburg.getColor()),
				Map.entry(PictureType.KEY_BALANCE_DIAGRAM, hamburg.getColor()),
				Map.entry(PictureType.RACKPATTERN, hamburg.getColor()));
		for (PictureType type : PictureType.values()) {
			show(1, type);
			// The count with nothing selected is a baseline, since axes or labels may use the same
			// colour; the drawing must add more than 20 pixels.
			int none = count(paint(actions.graphicsPanel), drawnIn.get(type));
			show(1, type, stockholm, hamburg);
			assertTrue(count(paint(actions.graphicsPanel), drawnIn.get(type)) > none + 20, type.toString());
		}
	}

	@Test
	void everyTableTypeListsTonesWithAColumnPerFile() throws Exception {
		// The table and label are found once, since the panel keeps them while the type changes.
		TablePanel panel = find(frame, TablePanel.class).get(0);
		JTable table = find(panel, JTable.class).get(0);
		// Tone C (25) of Hamburg_1742, whose columns follow Stockholm_1768's: its name heads its
		// first column, then the expected value in the given column.
		Object[][] expected = {
				{PictureType.HENKEL8_DIAGRAM, ActionProps.DataScale8, 2, 2, 7.798},
				{PictureType.HENKEL4_DIAGRAM, ActionProps.DataScale4, 2, 2, 7.798},
				{PictureType.STRING_LENGTH_8_DIAGRAM, ActionProps.DataStrLen8, 3, 4, 1206.6},
				{PictureType.STRING_LENGTH_4_DIAGRAM, ActionProps.DataStrLen4, 2, 2, 602.3},
				{PictureType.STRING_GAUGE_8_DIAGRAM, ActionProps.DataStrGauge8, 3, 3, "C"},
				{PictureType.STRING_GAUGE_4_DIAGRAM, ActionProps.DataStrGauge4, 3, 3, "--"},
				{PictureType.STRING_TENSION_8_DIAGRAM, ActionProps.DataStrTen8, 3, 3, 15.25},
				{PictureType.STRING_TENSION_4_DIAGRAM, ActionProps.DataStrTen4, 2, 2, 6.5},
				{PictureType.STRING_ANGLE_DIAGRAM, ActionProps.DataStrAngle, 3, 4, 4.3},
				{PictureType.KEY_BALANCE_DIAGRAM, ActionProps.DataKeyBalance, 2, 2, 48.0},
				{PictureType.RACKPATTERN, ActionProps.DataRackPattern, 3, 3, 226.4}};
		// Each row holds the type, its label, the column headed by Hamburg_1742, the column of the
		// value and the expected value. Columns per file vary by type, e.g. string length 8 puts
		// the value one column after the heading.
		for (Object[] row : expected) {
			show(2, (PictureType) row[0], stockholm, hamburg);
			TableModel cells = table.getModel();
			assertEquals(((ActionProps) row[1]).text, find(panel, JLabel.class).get(0).getText());
			assertEquals("Hamburg_1742", cells.getColumnName((Integer) row[2]));
			// Gauge tables have a row per gauge, the wound gauge first; the others a row per tone.
			int tableRow = row[0].toString().startsWith("STRING_GAUGE") ? 0 : 25 - 13;
			assertEquals(row[4], cells.getValueAt(tableRow, (Integer) row[3]), row[0].toString());
		}
		assertEquals("Tone", table.getModel().getColumnName(0));
		// Row 12 in column 0 names tone C, matching the 25 - 13 used above.
		assertEquals("C", table.getModel().getValueAt(12, 0));
		// A rack with a first position shows each tone's range.
		assertEquals("105.1 - 118.0", table.getModel().getValueAt(19 - 13, 2));
		// A tone without a value shows its placeholder.
		show(2, PictureType.STRING_LENGTH_4_DIAGRAM, stockholm, hamburg);
		// The renderer is asked on the event thread for the text it would paint, which the model
		// value alone does not show.
		assertEquals("--", Gui.edt(() -> ((JLabel) table.prepareRenderer(table.getCellRenderer(0, 2), 0, 2)).getText()));
	}

	@Test
	void measurementsListIndentedHeadingsWithEachFilesValues() throws Exception {
		show(3, PictureType.HENKEL8_DIAGRAM, stockholm, hamburg);
		// The table is found by its panel, not the tab, so it is read whatever tab shows.
		TableModel cells = find(find(frame, MeasurementsPanel.class).get(0), JTable.class).get(0).getModel();
		assertEquals("Stockholm_1768", cells.getColumnName(1));
		assertEquals("Hamburg_1742", cells.getColumnName(2));
		assertEquals("Case", cells.getValueAt(0, 0));
		// Each nesting level indents the heading by four spaces, e.g. row 6 is two levels deep.
		assertEquals("    Length", cells.getValueAt(1, 0));
		assertEquals(1650.0, cells.getValueAt(1, 1));
		assertEquals(1520.0, cells.getValueAt(1, 2));
		assertEquals("        Number of keys", cells.getValueAt(6, 0));
		assertEquals(54.0, cells.getValueAt(6, 2));
	}

	@Test
	void exportCopiesTheBundledDxf() throws Exception {
		show(0, PictureType.HENKEL8_DIAGRAM, stockholm);
		// Export is enabled only for a file with a DXF, which the Hamburg check at the end
		// confirms.
		assertTrue(actions.getFileExportAs().isEnabled());
		File target = dir.resolve("export.dxf").toFile();
		SwingUtilities.invokeLater(() -> actions.getFileExportAs().actionPerformed(null));
		// Gui.choose types the path into the chooser and approves it.
		Gui.choose(target);
		// The Debug Window opens with its first message, so the frame is waited for before its
		// text area is read.
		until(() -> Arrays.stream(Frame.getFrames()).anyMatch(f -> "Debug Window".equals(f.getTitle())));
		JFrame debug = Arrays.stream(Frame.getFrames()).filter(f -> "Debug Window".equals(f.getTitle()))
				.map(JFrame.class::cast).findFirst().get();
		JTextArea log = find(debug, JTextArea.class).get(0);
		// The Done line shows the copy finished, so the file can be read.
		until(() -> log.getText().contains("Done with Unfretted clavichord, Stockholm 1768"));
		try (InputStream bundled = DataFiles.createDxfInputStream("stockholm_1768.dxf")) {
			assertEquals(new String(bundled.readAllBytes()), Files.readString(target.toPath()));
		}
		show(0, PictureType.HENKEL8_DIAGRAM, hamburg);
		assertFalse(actions.getFileExportAs().isEnabled());
	}

	@Test
	void pageSetupKeepsTheFormatAndThePrintHoldsDrawingRulerAndHeading() throws Exception {
		show(0, PictureType.HENKEL8_DIAGRAM, hamburg);
		// The PostScript stream is set before page setup opens, so setup and the print use the
		// same service.
		postScript();
		SwingUtilities.invokeLater(() -> actions.getFilePageSetup().actionPerformed(null));
		JDialog setup = window(JDialog.class);
		run(() -> button(setup, "Portrait").doClick());
		run(() -> button(setup, "OK").doClick());
		// An empty event-thread call returns only after the events queued by OK have run.
		run(() -> { });
		assertEquals(PageFormat.PORTRAIT, Lazy.pageFormat().getOrientation());
		String printed = printedText();
		assertTrue(printed.startsWith("Unfretted clavichord, Hamburg 1742"), printed);
		assertTrue(printed.contains("1521x471 mm     Swedish foot, 12 inches"), printed);
		// Clears the shared page format, so later prints start from none set.
		Lazy.setPageFormat(null);
		show(1, PictureType.HENKEL8_DIAGRAM, hamburg);
		// On tab 1 printing is disabled.
		assertFalse(actions.getFilePrint().isEnabled());
	}

	@Test
	void exitClosesItsWindowAndEndsTheProcessWithTheLast() throws Exception {
		run(() -> actions.getWindowNew().actionPerformed(null));
		// A second window lets Exit close one window while the process lives on.
		JFrame second = newestFrame();
		JMenu fileMenu = second.getJMenuBar().getMenu(0);
		// Exit is taken to be the last item of the File menu.
		JMenuItem exit = fileMenu.getItem(fileMenu.getItemCount() - 1);
		assertEquals("Exit", exit.getText());
		run(exit::doClick);
		assertFalse(second.isDisplayable());
		assertTrue(frame.isShowing());
		// The closed window's model no longer takes the shared models' events, which would set
		// its title.
		run(() -> {
			// If the closed window still listened, the update would rewrite this title.
			second.setTitle("closed");
			Model.fireItemUpdated(hamburg);
		});
		assertEquals("closed", second.getTitle());

		// The last-window case ends the process, so it runs in its own JVM with this classpath. It
		// must exit with 0 within 30 seconds.
		Process last = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), LastWindow.class.getName()).inheritIO().start();
		assertTrue(last.waitFor(30, TimeUnit.SECONDS));
		assertEquals(0, last.exitValue());
	}

	/**
	 * Opens one window and exits it; the StatusBar timer would keep the process alive otherwise.
	 */
	public static class LastWindow {
		public static void main(String[] args) throws Exception {
			// Without the bundle the start is quicker, and exit is queued after the window is
			// built.
			Actions window = Gui.start(false);
			SwingUtilities.invokeLater(() -> window.getFileExit().actionPerformed(null));
		}
	}

	static JFrame newestFrame() {
		Frame[] frames = Frame.getFrames();
		// reduce keeps the last match, the newest window; get throws when none shows.
		return (JFrame) Arrays.stream(frames).filter(f -> f instanceof JFrame && f.isShowing() && f != frame
				&& f.getTitle().endsWith("Quaredex")).reduce((a, b) -> b).get();
	}

	@Test
	void newWindowShowsTheSameFilesSelectionAndTab() throws Exception {
		show(1, PictureType.HENKEL8_DIAGRAM, stockholm);
		run(() -> actions.getWindowNew().actionPerformed(null));
		JFrame second = newestFrame();
		// The second window opens on the same tab, 1, as the first.
		assertEquals(1, find(second, JTabbedPane.class).get(0).getSelectedIndex());
		JTree tree = find(second, JTree.class).get(0);
		assertEquals(2, tree.getModel().getChildCount(tree.getModel().getRoot()));
		assertEquals("Stockholm_1768", tree.getSelectionPath().getLastPathComponent().toString());
		// Disposed so later tests see only the main window.
		run(second::dispose);
	}

	@Test
	void helpOpensTheHelpWindowOnTheHomePage() throws Exception {
		// The event names the frame as its source.
		run(() -> actions.getHelpLaunchHelp().actionPerformed(new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, null)));
		HelpBroker broker = JavaHelpManager.getTheHelpBroker();
		assertTrue(broker.isDisplayed());
		// quaredex is the id of the help's home page.
		assertEquals("quaredex", broker.getCurrentID().id);
		assertTrue(Arrays.stream(Frame.getFrames()).anyMatch(f -> f.isShowing() && "Quaredex Help".equals(f.getTitle())));
	}

	@Test
	void activeInstrumentInfoShowsTheSelectedInstrumentsPage() throws Exception {
		show(0, PictureType.HENKEL8_DIAGRAM, stockholm);
		run(() -> {
			// Active info is switched on before the action, so the page follows the selection.
			model.activeInfoModel.setSelected(true);
			actions.getHelpActiveInfo().actionPerformed(null);
		});
		HelpBroker broker = JavaHelpManager.getTheHelpBroker();
		assertEquals("clav_Stockholm_1768", broker.getCurrentID().id);
		select(model, hamburg);
		// Selecting another file moves the help to that file's page without another action.
		assertEquals("clav_Hamburg_1742", broker.getCurrentID().id);
		// Switched off so later selections don't move the help.
		run(() -> model.activeInfoModel.setSelected(false));
	}

	@Test
	void aboutShowsTheVersionLines() throws Exception {
		SwingUtilities.invokeLater(() -> actions.getHelpAbout().actionPerformed(null));
		AboutBox about = window(AboutBox.class);
		List<String> lines = find(about, JLabel.class).stream().map(JLabel::getText).collect(Collectors.toList());
		assertTrue(lines.contains("Version 3 beta, Build 1, 2026-12-17"), lines.toString());
		assertTrue(lines.contains("Data file compatibility: Version 3.0"));
		assertTrue(lines.contains("Pinpoints file compatibility: Version 3.0"));
		run(() -> button(about, "Ok").doClick());
	}

	@Test
	void pitchPresetFillsTheFieldAndDisablesItsButton() throws Exception {
		SwingUtilities.invokeLater(() -> actions.getViewPitchSettings().actionPerformed(null));
		PitchSettingsDialog dialog = window(PitchSettingsDialog.class);
		run(() -> button(dialog, "440").doClick());
		// The preset fills the field with the value the dialog keeps for it, not the button's
		// text.
		assertEquals("440.12", find(dialog, JTextField.class).get(0).getText());
		assertFalse(button(dialog, "440").isEnabled());
		assertTrue(button(dialog, "392").isEnabled() && button(dialog, "415").isEnabled() && button(dialog, "466").isEnabled());
		// Cancel leaves the pitch setting as it was for the next test.
		run(() -> button(dialog, "Cancel").doClick());
	}

	@Test
	void bombPrintsItsMessage() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// System.out is swapped to capture what the action prints.
		System.setOut(new PrintStream(printed));
		try {
			run(() -> actions.getBomb().actionPerformed(null));
		} finally {
			// Restored in finally, so a failing action does not leave output captured for other
			// tests.
			System.setOut(out);
		}
		// trim drops the line break after the message.
		assertEquals("Bomb will be performed!", printed.toString().trim());
	}
}
