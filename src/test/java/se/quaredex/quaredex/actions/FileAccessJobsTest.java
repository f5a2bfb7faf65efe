/*
 * Drives the whole application through its Swing actions, with file access on, to check opening
 * data files and images, parse and file errors, the bundled resources, pin point files (create,
 * click, save, reopen, close prompts), a new corpus outline, active help and the status line. One
 * application is started for the whole class, so every test shares the same actions and model and
 * sees the files that earlier tests opened. Actions that show modal dialogs are queued with
 * invokeLater, so the test thread stays free to answer the dialog. Actions that show no dialog run
 * through run.
 */
package se.quaredex.quaredex.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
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
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.imageio.ImageIO;
import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeNode;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import se.quaredex.quaredex.Gui;
import se.quaredex.quaredex.javahelp.JavaHelpManager;
import se.quaredex.quaredex.model.ItemFile;
import se.quaredex.quaredex.model.Model;
import se.quaredex.quaredex.model.PinPointsFile;
import se.quaredex.quaredex.view.CorpusDialog;
import se.quaredex.quaredex.view.StatusBar;

/**
 * Jobs of the start with -fileaccess, which opens no file by itself.
 */
class FileAccessJobsTest {

	/**
	 * Shared by all tests because start runs once per class; the tree keeps every file opened so
	 * far.
	 */
	static Actions actions;
	static Model model;

	/**
	 * A fresh directory for each test, so file names can repeat across tests.
	 */
	@TempDir
	Path dir;

	@BeforeAll
	static void start() throws Exception {
		// Set before Gui.start so that the flag is already in place when the application and its
		// actions are created.
		Actions.hasFileAccess = true;
		actions = Gui.start(false);
		model = actions.getModel();
	}

	/**
	 * Keeps the file selected before the call and waits until another one is selected. This is
	 * needed because the open action runs later on the event thread, behind a modal chooser.
	 */
	static void open(File file) throws Exception {
		ItemFile before = model.getLastSelectedItemFile();
		// Queued rather than run, because the action blocks in the modal chooser until Gui.choose
		// answers it from this thread.
		SwingUtilities.invokeLater(() -> actions.getFileOpen().actionPerformed(null));
		Gui.choose(file);
		until(() -> model.getLastSelectedItemFile() != before);
	}

	/**
	 * Writes a blank 400 by 300 RGB PNG under the given name in the test directory.
	 */
	File image(String name) throws Exception {
		File file = dir.resolve(name).toFile();
		ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", file);
		return file;
	}

	/**
	 * One click with the given button at the centre of the drawings panel, sent on the event
	 * thread.
	 */
	static void click(int button) throws Exception {
		run(() -> actions.drawingsPanel.dispatchEvent(new MouseEvent(actions.drawingsPanel, MouseEvent.MOUSE_CLICKED,
				0, 0, actions.drawingsPanel.getWidth() / 2, actions.drawingsPanel.getHeight() / 2, 1, false, button)));
	}

	/**
	 * Presses the toolbar pin toggle unless it is on.
	 */
	static void pinToggle() throws Exception {
		// Presses only the toggles bound to the make-pin-points action that are not yet selected,
		// so a second call leaves pin mode on.
		run(() -> find(Gui.frame(actions), JToggleButton.class).stream()
				.filter(b -> b.getAction() == actions.getMakePinPoints() && !b.isSelected())
				.forEach(JToggleButton::doClick));
	}

	@AfterEach
	void pinToggleOff() throws Exception {
		// Turns pin mode off through the model, because the next test uses the same shared model.
		run(() -> model.pinSelectionModel.setSelected(false));
	}

	/**
	 * Starts the action as a menu does; the flag is set when it has ended without an exception.
	 */
	static AtomicBoolean later(Action action) {
		// The flag stays false if the action throws, so waiting on it fails instead of passing
		// early.
		AtomicBoolean done = new AtomicBoolean();
		SwingUtilities.invokeLater(() -> {
			action.actionPerformed(null);
			done.set(true);
		});
		return done;
	}

	static void cancelChooser() throws Exception {
		// Waits until the chooser is showing so that the Cancel click reaches the open dialog and
		// not a hidden one.
		JFileChooser chooser = Gui.edt(Lazy::fileChooser);
		until(chooser::isShowing);
		run(() -> button(chooser, "Cancel").doClick());
	}

	/**
	 * The message is read before the click, because the click closes the dialog.
	 */
	static String answer(String button) throws Exception {
		JDialog dialog = window(JDialog.class);
		String message = find(dialog, JOptionPane.class).get(0).getMessage().toString();
		run(() -> button(dialog, button).doClick());
		return message;
	}

	@Test
	void openAddsTheFileOrReportsWhyNot() throws Exception {
		File data = dir.resolve("small.txt").toFile();
		// A minimal valid file: header, signature and name tags, and one line with one record.
		Files.writeString(data.toPath(), "Quaredex Data File Version 3\nR Small\nD Small\nL 1 case\n0 0 100 50\n");
		open(data);
		assertEquals("Small", model.getLastSelectedItemFile().toString());
		assertEquals(data, model.getLastSelectedItemFile().getFile());
		JTree tree = find(Gui.frame(actions), JTree.class).get(0);
		Rectangle row = tree.getPathBounds(tree.getSelectionPath());
		// The tooltip can only appear if the tree is registered with the shared tooltip manager.
		// The expected text, at the centre of the selected row, is the name and then the canonical
		// path.
		assertTrue(Arrays.asList(tree.getMouseListeners()).contains(ToolTipManager.sharedInstance()));
		assertEquals("Small\n" + data.getCanonicalPath(), tree.getToolTipText(new MouseEvent(tree,
				MouseEvent.MOUSE_MOVED, 0, 0, (int) row.getCenterX(), (int) row.getCenterY(), 0, false)));

		File bad = dir.resolve("bad.txt").toFile();
		Files.writeString(bad.toPath(), "Quaredex Data File Version 3\nL 1 case\n0 0 x\n");
		SwingUtilities.invokeLater(() -> actions.getFileOpen().actionPerformed(null));
		Gui.choose(bad);
		assertTrue(answer("OK").startsWith("Parse Error (" + bad.getPath() + ")\nParse Error at line 3"));

		File missing = dir.resolve("missing.txt").toFile();
		SwingUtilities.invokeLater(() -> actions.getFileOpen().actionPerformed(null));
		Gui.choose(missing);
		assertTrue(answer("OK").startsWith("File Error (" + missing.getPath() + ")"));
		// Neither failed open changes the selection, which is still the file opened first.
		assertEquals("Small", model.getLastSelectedItemFile().toString());
	}

	// A file whose text, polygon and data tags have no records and whose text is empty
	@Test
	void tagsWithoutRecordsOpenAndDraw() throws Exception {
		File gaps = dir.resolve("gaps.txt").toFile();
		Files.writeString(gaps.toPath(), "Quaredex Data File Version 3\nR Gaps\nD Gaps\nL 1 case\n0 0 100 50\n"
				+ "T 10 0 0 0\nA 3 0 0 0\nT 10 0 0 0\n50 20\nH8 scale\nH4 scale\n13 7.5\nT8 tension\n"
				+ "T4 tension\n13 6.5\nV angle\nB balance\n");
		open(gaps);
		assertEquals("Gaps", model.getLastSelectedItemFile().toString());
		// More than 100 pixels in the file's colour show that the line record was drawn.
		assertTrue(count(paint(actions.drawingsPanel), model.getLastSelectedItemFile().getColor()) > 100);
		// Switches to the second tab so that each picture type paints the graphics panel, then
		// back to the first tab for the later tests.
		run(() -> model.getTabbedPaneModel().setSelectedIndex(1));
		for (Model.PictureType type : Model.PictureType.values()) {
			run(() -> actions.getPictureType(type).actionPerformed(null));
			paint(actions.graphicsPanel);
		}
		run(() -> model.getTabbedPaneModel().setSelectedIndex(0));
	}

	@Test
	void openResourcesAddsTheBundleOnceARun() throws Exception {
		// Run twice, yet each bundled file name must appear only once among the root's children.
		run(() -> actions.getFileOpenResource().actionPerformed(null));
		run(() -> actions.getFileOpenResource().actionPerformed(null));
		TreeNode root = (TreeNode) model.getSelectionTreeModel().getRoot();
		long bundled = java.util.Collections.list(root.children()).stream()
				.filter(node -> node.toString().equals("Stockholm_1768") || node.toString().equals("Hamburg_1742")).count();
		assertEquals(2, bundled);
		assertEquals("Hamburg_1742", model.getLastSelectedItemFile().toString());
	}

	@Test
	void pinPointsFileTakesAPinPerClick() throws Exception {
		// The image is selected when the pin file is made, so the new pin file belongs to it.
		open(image("harp.png"));
		run(() -> actions.getFileNewPinPointsFile().actionPerformed(null));
		PinPointsFile pins = (PinPointsFile) model.getLastSelectedItemFile();
		assertEquals("harp.png", pins.getOwner().toString());
		pinToggle();
		click(MouseEvent.BUTTON1);
		assertEquals(1, countPins(pins));
		assertTrue(count(paint(actions.drawingsPanel), Color.CYAN) > 10);
		// A right click adds no pin; only the cursor colour of the model changes.
		click(MouseEvent.BUTTON3);
		assertEquals(1, countPins(pins));
		assertEquals(Color.MAGENTA, model.fixturePointSelectionCursorColor);
	}

	static int countPins(PinPointsFile pins) {
		int count = 0;
		// The iterator is advanced in the update clause; only the number of parts matters.
		for (java.util.Iterator<?> it = pins.getPinSelections().getParts(); it.hasNext(); it.next()) {
			count++;
		}
		return count;
	}

	@Test
	void savedPinPointsFileOpensAgainWithItsPins() throws Exception {
		File image = image("lute.png");
		// Takes the name lute.ppf, so the save suggestion must move on to lute1.ppf.
		Files.writeString(dir.resolve("lute.ppf"), "taken");
		open(image);
		run(() -> actions.getFileNewPinPointsFile().actionPerformed(null));
		pinToggle();
		click(MouseEvent.BUTTON1);
		SwingUtilities.invokeLater(() -> actions.getFileSave().actionPerformed(null));
		File saved = dir.resolve("lute1.ppf").toFile();
		// The suggestion skips the name that is taken.
		assertEquals(saved, Gui.choose(saved));
		// The save runs later on the event thread; the file counts as written once the pins are no
		// longer modified.
		until(() -> !model.getLastSelectedItemFile().isModified());
		List<String> lines = Files.readAllLines(saved.toPath());
		assertEquals("Quaredex Pinpoints File, Version 3.0, based on lute.png", lines.get(0));
		assertEquals("P", lines.get(1));
		// Each pin is written as two numbers with three decimals, separated by a tab.
		assertTrue(lines.get(2).matches("\\d*\\.\\d{3}\t\\d*\\.\\d{3}"), lines.get(2));

		run(() -> actions.getFileClose().actionPerformed(null));
		select(model, Gui.file(model, "lute.png"));
		open(saved);
		PinPointsFile reopened = (PinPointsFile) model.getLastSelectedItemFile();
		assertEquals("lute1.ppf", reopened.toString());
		assertEquals(saved, reopened.getFile());
		assertEquals(1, countPins(reopened));
		// A second pin after reopening. Saving then gives 4 lines: the header, "P" and one line
		// for each of the two pins.
		click(MouseEvent.BUTTON1);
		// The File menu, the first in the bar, must hold an item bound to the same Save action.
		assertTrue(Arrays.stream(Gui.frame(actions).getJMenuBar().getMenu(0).getMenuComponents())
				.anyMatch(item -> item instanceof JMenuItem && ((JMenuItem) item).getAction() == actions.getFileSave()));
		run(() -> actions.getFileSave().actionPerformed(null));
		assertEquals(4, Files.readAllLines(saved.toPath()).size());
		assertFalse(reopened.isModified());
		// Save As with the image selected too, cancelled: the pins keep their file.
		select(model, Gui.file(model, "lute.png"), reopened);
		AtomicBoolean done = later(actions.getFileSaveAs());
		cancelChooser();
		until(done::get);
		assertEquals(saved, reopened.getFile());
	}

	@Test
	void closeAsksToSaveModifiedPinsAndCancelKeepsTheFiles() throws Exception {
		open(image("viol.png"));
		ItemFile viol = model.getLastSelectedItemFile();
		run(() -> actions.getFileNewPinPointsFile().actionPerformed(null));
		pinToggle();
		click(MouseEvent.BUTTON1);
		select(model, viol);
		SwingUtilities.invokeLater(() -> actions.getFileClose().actionPerformed(null));
		assertTrue(answer("Cancel").startsWith("Would you like to save the changes in\n<new"));
		// An empty task on the event thread, so the close action has ended before the tree is
		// checked.
		run(() -> { });
		assertTrue(model.findNodeWithUserObject(viol) != null);
		// Yes, then a cancelled save dialog: nothing is saved, so nothing closes.
		AtomicBoolean done = later(actions.getFileClose());
		answer("Yes");
		cancelChooser();
		until(done::get);
		assertTrue(model.findNodeWithUserObject(viol) != null);
		SwingUtilities.invokeLater(() -> actions.getFileClose().actionPerformed(null));
		answer("No");
		// No closes without saving, and the image leaves the tree.
		until(() -> model.findNodeWithUserObject(viol) == null);
	}

	@Test
	void newQuaredexAddsTheCorpusOutline() throws Exception {
		SwingUtilities.invokeLater(() -> actions.getFileNewQuaredex().actionPerformed(null));
		CorpusDialog dialog = window(CorpusDialog.class);
		List<JTextField> fields = find(dialog, JTextField.class);
		// The seven measures go into the dialog's first seven text fields, in order.
		String[] measures = {"1000", "300", "300", "200", "60", "10", "15"};
		run(() -> {
			for (int i = 0; i < measures.length; i++) {
				fields.get(i).setText(measures[i]);
			}
			button(dialog, "OK").doClick();
		});
		assertFalse(dialog.isDisplayable());
		ItemFile corpus = model.getLastSelectedItemFile();
		assertEquals("<new>", corpus.toString());
		// For these measures the outline is expected to span 1001 by 301 from the origin.
		assertEquals(new Rectangle(0, 0, 1001, 301), corpus.getItem().getBounds());
		assertTrue(count(paint(actions.drawingsPanel), corpus.getColor()) > 1000);
	}

	@Test
	void activeInfoFallsBackToTheInstrumentInformationPage() throws Exception {
		open(image("harpsichord.png"));
		// Active info is turned on and then off in the same event-thread task, so it is never left
		// on for later tests.
		run(() -> {
			model.activeInfoModel.setSelected(true);
			actions.getHelpActiveInfo().actionPerformed(null);
			model.activeInfoModel.setSelected(false);
		});
		assertEquals("instrumentinformation", JavaHelpManager.getTheHelpBroker().getCurrentID().id);
	}

	@Test
	void statusLineShowsTheOpenedFileAndClears() throws Exception {
		open(image("spinet.png"));
		StatusBar status = find(Gui.frame(actions), StatusBar.class).get(0);
		until(() -> status.getText().startsWith("Opened "));
		// The status text is expected to be empty again 4.5 seconds after it showed "Opened".
		Thread.sleep(4500);
		assertEquals("", Gui.edt(status::getText));
	}
}
