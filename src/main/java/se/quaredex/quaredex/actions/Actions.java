/*
 * Builds the Swing actions and listeners behind one main window's menus and toolbars, each bound
 * to that window's model, frame, message line and drawing panel. Most getters create their action
 * on first call and hand back the same instance afterwards. Actions derived from
 * AbstractEnablerAction register a model listener in their constructor and recompute their enabled
 * state on each selection or scale-factor change. File actions call static helpers that read
 * drawings and images into the model, write pin-point files as text, export DXF streams and ask
 * about unsaved changes on close. A static window count, raised by createNewWindow and lowered by
 * exitAction, ends the process when it drops to zero.
 */
package se.quaredex.quaredex.actions;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.awt.geom.Point2D;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.help.BadIDException;
import javax.help.CSH;
import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.help.InvalidHelpSetContextException;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JToggleButton;

import se.quaredex.quaredex.data.DataFiles;
import se.quaredex.quaredex.data.FileInfo;
import se.quaredex.quaredex.generator.Generator;
import se.quaredex.quaredex.generator.ImageGenerator;
import se.quaredex.quaredex.graphics.ItemPainter;
import se.quaredex.quaredex.item.CircleItem;
import se.quaredex.quaredex.item.CompositeItem;
import se.quaredex.quaredex.item.Item;
import se.quaredex.quaredex.item.RulerItem;
import se.quaredex.quaredex.item.TextItem;
import se.quaredex.quaredex.javahelp.JavaHelpManager;
import se.quaredex.quaredex.logging.Debug;
import se.quaredex.quaredex.model.DataItemFile;
import se.quaredex.quaredex.model.ItemFile;
import se.quaredex.quaredex.model.Model;
import se.quaredex.quaredex.model.PinPointsFile;
import se.quaredex.quaredex.model.TypedTreeNode;
import se.quaredex.quaredex.model.VersionProperties;
import se.quaredex.quaredex.util.IoUtils;
import se.quaredex.quaredex.util.MessageLine;
import se.quaredex.quaredex.view.AboutBox;
import se.quaredex.quaredex.view.FixtureSettingsDialog;
import se.quaredex.quaredex.view.GraphicsPanel;
import se.quaredex.quaredex.view.LayerSettingsDialog;
import se.quaredex.quaredex.view.MainWindowBuilder;
import se.quaredex.quaredex.view.PitchSettingsDialog;
import se.quaredex.quaredex.view.PropsAbstractAction;
import se.quaredex.quaredex.view.RasterSettingsDialog;
import se.quaredex.quaredex.view.StatusBar;
import se.quaredex.quaredex.view.ToneGenerator;
import se.quaredex.quaredex.view.images.Icons;
import se.quaredex.quaredex.view.util.ViewUtils;

public class Actions {

	public static boolean hasFileAccess = false;
	public static boolean hasBombs = false;

	private final Model model;
	private final Frame mainFrame;
	private final MessageLine messageLine;
	/**
	 * Receives the crosshair or default cursor from the two cursor toggle actions.
	 */
	public GraphicsPanel drawingsPanel;
	public GraphicsPanel graphicsPanel;
	/**
	 * Only getFileNewQuaredex goes through this cache, passing the ActionProps key and a supplier
	 * that builds the action; the other getters keep their own fields.
	 */
	private final ActionCache actionCache = new ActionCache();

	private Action fileNewPinPointsFile;
	private Action fileOpen;
	private FileOpenResourceAction fileOpenResource;
	private Action fileDownload;
	private Action fileSave;
	private Action fileSaveAs;
	private Action fileExportAsDxf;
	private Action fileClose;
	private Action filePageSetup;
	private Action filePrint;
	private Action fileExit;

	private Action helpLaunchHelp;
	private Action helpAbout;
	private Action helpActiveInfo;

	/**
	 * Maps a zoom factor (0 for fit to frame, then 1, 2, 4, 8) to the one ViewZoomAction built for
	 * it.
	 */
	private final Map<Integer, ViewZoomAction> viewZoomScalefactor = new HashMap<>();
	private Action viewRasterSettings;
	private Action viewLayerSettings;
	private Action viewFixtureSettings;
	private Action viewPitchSettings;

	private Action windowNewWindow;
	private ActionListener windowSoundWindow;

	private Action makeFixturePoint;
	private Action makePinPoints;

	private Action bomb;

	private Action moveRasterLeft;
	private Action moveRasterRight;
	private Action moveRasterUp;
	private Action moveRasterDown;

	public JMenu layersMenu;

	/**
	 * Static, so shared by every Actions instance: it counts windows made by createNewWindow minus
	 * calls to exitAction.
	 */
	private static int numberOfWindows = 0;


	/**
	 * Only stores references and builds no actions, so model listeners are added only when a
	 * getter first runs.
	 */
	public Actions(Model model, Frame mainFrame, MessageLine messageLine, GraphicsPanel drawingsPanel,
			GraphicsPanel graphicsPanel) {
		this.model = model;
		this.mainFrame = mainFrame;
		this.messageLine = messageLine;
		this.drawingsPanel = drawingsPanel;
		this.graphicsPanel = graphicsPanel;
	}

	/**
	 * Delegates lazy creation to actionCache, keyed by ActionProps.FileNewQuaredex.
	 */
	public Action getFileNewQuaredex() {
		return actionCache.get(ActionProps.FileNewQuaredex, () -> new FileNewQuaredexAction(mainFrame, model));
	}

	/**
	 * Built on first call and reused afterwards, like the other getters.
	 */
	public Action getFileNewPinPointsFile() {
		if (fileNewPinPointsFile == null)
			fileNewPinPointsFile = new FileNewPinPointsFileActionListener();
		return fileNewPinPointsFile;
	}
 	/**
 	 * Adds an empty pin-points file owned by the last selected file, unless that file is itself a
 	 * pin-points file. The action only enables this with exactly one selected image file, so the
 	 * last selected file is non-null when reached from there.
 	 */
 	private static void fileNewPinPointsFile(final Model model) {
 		final ItemFile lastSelectedItemFile = model.getLastSelectedItemFile();
 		if (!lastSelectedItemFile.getType().isPinPoints()) {
 			final PinPointsFile pinPointsFile = new PinPointsFile();
 			pinPointsFile.setOwner(lastSelectedItemFile);
	 		model.addPinPointsFile(pinPointsFile);
 		}
 	}

	public Action getFileOpen() {
		if (fileOpen == null)
			fileOpen = new FileOpenAction();
		return fileOpen;
	}
	/**
	 * Shows the open dialog and opens each selected file in turn; openFile reports each failure on
	 * its own, so one bad file does not stop the others.
	 */
	private static void fileOpen(final Frame frame, final Model model, final MessageLine line) {
	    Lazy.fileChooser().setDialogTitle("Open File - Quaredex");
	    if (JFileChooser.APPROVE_OPTION == Lazy.fileChooser().showOpenDialog(frame)) {
			line.setMessage("Opening " + Lazy.fileChooser().getSelectedFile().getPath(), 10);
			for (final File file: Lazy.fileChooser().getSelectedFiles()) {
				openFile(frame, file.getPath(), model, line);
				line.setMessage("Opened " + Lazy.fileChooser().getSelectedFile().getPath(), 4);
			}
	    }
	}
	private static void openFile(final Frame frame, final String fileName, final Model model, final MessageLine line) {
		try {
			final ItemFile itemFile = readFile(fileName);
			// A freshly read file starts unmodified, so closing it straight away asks no save
			// question.
			itemFile.clearModified();
			setItem(itemFile, model, line);
		} catch (final IOException ex) {
			errorMessage(frame, "File Error (" + fileName + ")", ex);
		} catch (final ParseException ex) {
			errorMessage(frame, "Parse Error (" + fileName + ")", ex);
		}
	}
	/**
	 * Files ending in .jpg, .jpeg, .png or .gif, in any letter case, go to ImageGenerator;
	 * everything else goes to Generator.
	 */
	private static ItemFile readFile(final String fileName) throws IOException, ParseException {
		ItemFile itemFile = null;
		if (isImageFile(fileName)) {
			itemFile = ImageGenerator.readFile(fileName);
		} else {
			itemFile = Generator.readFile(fileName);
		}
		return itemFile;
	}
	/**
	 * Puts the summary, the exception message and then the message of each cause on its own line,
	 * walking getCause until it is null; an IOException wrapping one cause gives three lines. The
	 * frame may be null, as printPinSelectionsToFile passes, and JOptionPane then uses its default
	 * parent.
	 */
	private static void errorMessage(final Frame frame, final String summary, final Exception ex) {
		final StringBuilder builder = new StringBuilder();
		builder.append(summary);
		builder.append("\n" + ex.getMessage());
		for (Throwable cause = ex.getCause();  cause != null;  cause = cause.getCause()) {
			builder.append("\n");
			builder.append(cause.getMessage());
		}
		JOptionPane.showMessageDialog(frame,
				builder.toString(),
				"File Error - Quaredex",
				JOptionPane.WARNING_MESSAGE);
	}
	/**
	 * Tests the suffixes in order and stops at the first match. Example: "scan.Png" upper-cases to
	 * "SCAN.PNG" and matches the third suffix; "photo.jpgx" matches none, and a name without a dot
	 * never matches.
	 */
	private static boolean isImageFile(final String fileName) {
		final String[] suffixes = {"JPG", "JPEG", "PNG", "GIF"};
		boolean isImageFile = false;
		int i = 0;
		while (!isImageFile && (i < suffixes.length)) {
			isImageFile = fileName.toUpperCase().endsWith("." + suffixes[i]);
			i++;
		}
		return isImageFile;
	}
	/**
	 * A null item file is ignored, which fileOpenResource relies on after a failed read; the
	 * "Opened" message appears only when the file has a path.
	 */
	private static void setItem(final ItemFile itemFile, final Model model, final MessageLine line) {
        if (itemFile != null) {
        	final File file = itemFile.getFile();
        	if (file != null) {
        		line.setMessage("Opened " + file.getName(), 4);
        	}
            model.addItemFile(itemFile);
        }
	}

	public FileOpenResourceAction getFileOpenResource() {
		if (fileOpenResource == null) {
			fileOpenResource = new FileOpenResourceAction();
		}
		return fileOpenResource;
	}
	/**
	 * Drains DataFiles.nextFileInfo until it returns null. A resource that fails to read prints
	 * its stack trace and is skipped, and the loop carries on with the next one.
	 */
	private static void fileOpenResource(final Frame frame, final Model model, final MessageLine line) {
		FileInfo fileInfo = DataFiles.nextFileInfo();
		while (null != fileInfo) {
			ItemFile itemFile = null;
			try {
				itemFile = readFileInfo(fileInfo);
			} catch (IOException ex) {
				ex.printStackTrace();
			} catch (ParseException ex) {
				ex.printStackTrace();
			}
			if (itemFile != null) {
				itemFile.clearModified();
			}
			setItem(itemFile, model, line);
			fileInfo = DataFiles.nextFileInfo();
		}
	}
	private static ItemFile readFileInfo(final FileInfo fileInfo) throws IOException, ParseException {
		return Generator.readFileInfo(fileInfo);
	}

	public Action getFileDownload() {
		if (fileDownload == null){
			fileDownload = new FileDownloadAction();
		}
		return fileDownload;
	}
	private static void fileDownload(final Frame mainFrame, final Model model, final MessageLine messageLine) {
		// Not implemented.
	}

	public Action getFileSave() {
		if (fileSave  == null) {
			fileSave = new FileSaveAction();
		}
		return fileSave;
	}
	/**
	 * Passes every selected file to saveFile, which skips those that are not modified.
	 */
	private static void fileSave(final Frame mainFrame, final Model model, final MessageLine messageLine) {
		final List<ItemFile> itemFiles = model.getSelectedItemFiles();
		for (final ItemFile itemFile: itemFiles) {
			saveFile(mainFrame, model, messageLine, itemFile);
		}
	}
	/**
	 * Writes only modified files. A file with no path first gets a save dialog; if that is
	 * cancelled, the file is null, nothing is written and the file stays modified.
	 */
	private static void saveFile(final Frame frame, final Model model, final MessageLine line, final ItemFile itemFile) {
		if (itemFile.isModified()) {
			final PinPointsFile pinPointsFile = (PinPointsFile)itemFile;
			File file = itemFile.getFile();
			if (file == null) {
				file = getSaveAsFile(frame, pinPointsFile, line);
			}
		    printPinSelectionsToFile(pinPointsFile, file);
		    itemFile.setFile(file);
		    // Tells the tree model the node changed so the tree redraws its label after the save.
		    final TypedTreeNode node = model.findNodeWithUserObject(pinPointsFile);
		    model.getSelectionTreeModel().nodeChanged(node);
		}
	}
	/**
	 * Does nothing when either argument is null. Writes a header line, a line "P", then one
	 * tab-separated "x y" line per pin. The modified flag is cleared only after the stream was
	 * opened and written; a FileNotFoundException shows a dialog and leaves the file modified.
	 */
	private static void printPinSelectionsToFile(final PinPointsFile pinPointsFile, final File file) {
    	if ((pinPointsFile != null) && (file != null)) {
    		PrintStream outputStream = null;
    		try {
				// Double.valueOf normalises the version, so a base of "3" prints as "3.0".
				final double version = Double.valueOf(VersionProperties.getVersionBase());
				final ItemFile owner = pinPointsFile.getOwner();
				// With an owner the header reads, for example, "Quaredex Pinpoints File, Version
				// 3.0, based on plan.png".
				final String ownerExplanation = (owner != null ? ", based on " + owner.getFile().getName() : "");
				final String versionLine = "Quaredex Pinpoints File, Version " + version + ownerExplanation;
				outputStream = new PrintStream(file);
				outputStream.println(versionLine);
				outputStream.println("P");
				final CompositeItem compositeItem = pinPointsFile.getPinSelections();
				if (compositeItem != null) {
					// Each part is cast to CircleItem, so a part of any other type throws
					// ClassCastException.
					for (Iterator<Item> it = compositeItem.getParts();  it.hasNext();  ) {
						printPin(outputStream, (CircleItem)it.next());
					}
				}
				outputStream.close();
				pinPointsFile.clearModified();
			} catch (final FileNotFoundException ex) {
				errorMessage(null, "File Error (" + file.getPath() + ")", ex);
			}
    	}
	}

	public Action getFileSaveAs() {
		if (fileSaveAs  == null) {
			fileSaveAs = new FileSaveAsAction();
		}
		return fileSaveAs;
	}
	/**
	 * Only pin-points files in the selection are handled, each with its own save dialog.
	 */
	private static void fileSaveAs(final Frame frame, final Model model, final MessageLine line) {
		final List<ItemFile> itemFiles = model.getSelectedItemFiles();
		for (final ItemFile itemFile: itemFiles) {
			if (itemFile.getType().isPinPoints()) {
				saveFileAs(frame, model, line, itemFile);
			}
		}
	}
	/**
	 * Shows the dialog whether or not the file is modified; the tree node is refreshed even after
	 * a cancel.
	 */
	private static void saveFileAs(final Frame frame, final Model model, final MessageLine line, final ItemFile itemFile) {
    	final PinPointsFile pinPointsFile = (PinPointsFile)itemFile;
    	final File file = getSaveAsFile(frame, pinPointsFile, line);
	    printPinSelectionsToFile(pinPointsFile, file);
	    // A cancelled dialog keeps the file where it was.
	    if (file != null) {
	    	itemFile.setFile(file);
	    }
	    final TypedTreeNode node = model.findNodeWithUserObject(pinPointsFile);
	    model.getSelectionTreeModel().nodeChanged(node);
	}
	/**
	 * Pre-selects the file's current path, or else a new unused .ppf name beside the owner's file,
	 * and returns the chosen file or null on cancel. When no suggestion can be made, the chooser
	 * keeps whatever it had selected last.
	 */
	private static File getSaveAsFile(final Frame frame, final PinPointsFile pinPointsFile, final MessageLine line) {
		File file = pinPointsFile.getFile();
		if (file == null) {
			final ItemFile owner = pinPointsFile.getOwner();
			if (owner != null) {
				final File ownerFile = owner.getFile();
				if (ownerFile != null) {
					file = createNewPinPointsFile(ownerFile);
				}
			}
		}
		if (file != null) {
			Lazy.fileChooser().setSelectedFile(file);
		}
    	final String saveFileTitle = "Save " + pinPointsFile.toString() + " - Quaredex";
	    Lazy.fileChooser().setDialogTitle(saveFileTitle);
	    if (JFileChooser.APPROVE_OPTION == Lazy.fileChooser().showSaveDialog(frame)) {
		    file = Lazy.fileChooser().getSelectedFile();
			line.setMessage("Saving " + file.getPath(), 4);
	    } else {
	    	file = null;
	    }
		return file;
	}
	private static final String PINPOINTSFILEEXTENSION = ".ppf";
	/**
	 * Example: owner /maps/hall.png gives /maps/hall.ppf; if that exists it tries /maps/hall1.ppf,
	 * /maps/hall2.ppf and so on, returning the first name that does not exist. The counter is
	 * appended with no separator.
	 */
	private static File createNewPinPointsFile(final File file) {
		final String filenameBase = getFilenameBase(file);
		File newFile = new File(filenameBase + PINPOINTSFILEEXTENSION);
		int i = 1;
		while(newFile.exists()) {
			newFile = new File(filenameBase + i + PINPOINTSFILEEXTENSION);
			i++;
		}
		return newFile;
	}
	/**
	 * Cuts the absolute path at its last dot only when the file name contains a dot. Example:
	 * /a/b.tar.gz gives /a/b.tar, while /data/v1.2/plan is kept whole because the name "plan" has
	 * no dot, so the dot in the directory is never cut.
	 */
	public static String getFilenameBase(final File file) {
		String filenameBase = file.getAbsolutePath();
		if (file.getName().contains(".")) {
			filenameBase = filenameBase.substring(0, filenameBase.lastIndexOf("."));
		}
		return filenameBase;
	}

	public Action getFileExportAs() {
		if (fileExportAsDxf  == null) {
			fileExportAsDxf = new FileExportAsDxfAction();
		}
		return fileExportAsDxf;
	}
	/**
	 * Exports each selected file separately, one dialog per file.
	 */
	private static void fileExportAsDxf(final Frame frame, final Model model, final MessageLine line) {
		final List<ItemFile> itemFiles = model.getSelectedItemFiles();
		for (final ItemFile itemFile: itemFiles) {
			exportFileAsDxf(frame, model, line, itemFile);
		}
	}
	/**
	 * Asks for the DXF stream first: a null stream means no DXF data, and the file is skipped with
	 * no dialog. Both streams are closed by try-with-resources; write errors are logged and shown
	 * on the message line, and the finally block logs completion even after a failure. An
	 * IOException from getting or closing the input stream reaches the outer catch.
	 */
	private static void exportFileAsDxf(final Frame frame, final Model model, final MessageLine line, final ItemFile itemFile) {
		try (final InputStream dxfAsStream = itemFile.getDxfAsStream()) {
			if (dxfAsStream != null) {
				final File file = getExportAsDxfFile(frame, itemFile, line);
				if (file != null) {
					try (final OutputStream out = new FileOutputStream(file)) {
						IoUtils.copy(dxfAsStream, out);
					} catch (final FileNotFoundException ex) {
						Debug.log("3) File not found", ex);
						line.setMessage("Could not create file for export");
					} catch (final IOException ex) {
						Debug.log("4) IO Error when exporting file", ex);
						line.setMessage("IO Error when exporting file");
					} catch (final Throwable ex) {
						Debug.log("5) Throwable", ex);
						line.setMessage("Error when exporting file");
					} finally {
						Debug.log("Done with " + itemFile.getSignature());
					}

				} else {
					// user hit Cancel
					Debug.log("Could not create output file for: " + itemFile.getSignature());
					line.setMessage("Could not create file for export");
				}
			}
		} catch (final IOException e) {
			Debug.log("Could not get DXF data for: " + itemFile.getSignature());
			line.setMessage("Could not get DXF data");
		}
	}

	/**
	 * A DataItemFile gets its name plus ".dxf" as the suggested file; other file types get no
	 * suggestion and a placeholder in the title. Returns null when the dialog is cancelled.
	 */
	private static File getExportAsDxfFile(final Frame frame, final ItemFile itemFile, final MessageLine line) {
		File file = null;
		if (itemFile instanceof DataItemFile) {
			final String name = ((DataItemFile)itemFile).getName();
			file = new File(name + ".dxf");
		}
		if (file != null) {
			Lazy.fileChooser().setSelectedFile(file);
		}
    	final String name = (file != null ? file.getName() : "*..dxf");
        final String saveFileTitle = "Save " + name + " - Quaredex";
	    Lazy.fileChooser().setDialogTitle(saveFileTitle);
	    if (JFileChooser.APPROVE_OPTION == Lazy.fileChooser().showSaveDialog(frame)) {
		    file = Lazy.fileChooser().getSelectedFile();
			line.setMessage("Saving " + file.getPath(), 4);
			Debug.log("Choose output file: " + file.getAbsolutePath());
	    } else {
	    	file = null;
			Debug.log("Could not choose output file for: " + itemFile.getSignature());
	    }
		return file;
	}

	public Action getFileClose() {
		if (fileClose  == null) {
			fileClose = new FileCloseActionListener();
		}
		return fileClose;
	}
	private void fileClose(final Model model) {
		final List<ItemFile>itemFiles = model.getSelectedItemFiles();
		final List<PinPointsFile> directPinPointsFiles = getModifiedSelectedPinPointsFiles(model, itemFiles);
		final List<PinPointsFile> ownedPinPointsFiles = getModifiedOwnedPinPointsFiles(model, itemFiles);
		// The set merges both lists, so a file that is both selected and owned by another selected
		// file is asked about once.
		final Set<PinPointsFile> pinPointsFiles = new HashSet<>(directPinPointsFiles);
		pinPointsFiles.addAll(ownedPinPointsFiles);
		// Selected files are removed only if no prompt was cancelled and every file the user chose
		// to save was saved. Files saved before a cancel stay saved.
		if (askForSaveOfFiles(pinPointsFiles)) {
			for (final ItemFile itemFile: itemFiles) {
				model.removeItemFile(itemFile);
			}
		}
	}
	/**
	 * Asks about each file until one prompt is cancelled; an empty set returns true without
	 * asking. HashSet gives no fixed order, so the prompts may come in any order. Any response
	 * other than yes, no, cancel or closed throws.
	 */
	private boolean askForSaveOfFiles(final Set<PinPointsFile> pinPointsFiles) {
		boolean cancelled = false;
		for (final Iterator<PinPointsFile> it = pinPointsFiles.iterator();  it.hasNext() && !cancelled;  ) {
			final PinPointsFile pinPointsFile = it.next();
			final File file = pinPointsFile.getFile();
			final String name = (file != null ? file.getAbsolutePath() : pinPointsFile.toString());
			final String question = "Would you like to save the changes in\n" + name + "?";
			final Frame frame = mainFrame;
							final int response = JOptionPane.showConfirmDialog(frame, question, "Save File - Quaredex",
									JOptionPane.YES_NO_CANCEL_OPTION,
									JOptionPane.WARNING_MESSAGE);
			switch (response) {
				case JOptionPane.YES_OPTION: {
					saveFile(frame, model, messageLine, pinPointsFile);
					// A cancelled save dialog or a failed write leaves the file modified.
					cancelled = pinPointsFile.isModified();
					break;
				}
				case JOptionPane.NO_OPTION: {
					break;
				}
				case JOptionPane.CANCEL_OPTION:
				case JOptionPane.CLOSED_OPTION: {
					cancelled = true;
					break;
				}
				default: {
					throw new RuntimeException("Unexpected option: " + response);
				}
			}
		}
		return !cancelled;
	}
	/**
	 * Keeps the selected pin-points files whose modified flag is set.
	 */
	private static List <PinPointsFile> getModifiedSelectedPinPointsFiles(final Model model, final List<ItemFile> itemFiles) {
		final List<PinPointsFile> pinPointsFiles = new ArrayList<>();
		for (final ItemFile itemFile: itemFiles) {
			if (itemFile.getType().isPinPoints()) {
				final PinPointsFile pinPointsFile = (PinPointsFile)itemFile;
				if (pinPointsFile.isModified()) {
					pinPointsFiles.add(pinPointsFile);
				}
			}
		}
		return pinPointsFiles;
	}
	/**
	 * Collects the modified pin-points files the model finds owned by any selected file, whether
	 * or not they are selected.
	 */
	private static List<PinPointsFile> getModifiedOwnedPinPointsFiles(final Model model, final List<ItemFile> itemFiles) {
		final List<PinPointsFile> ownedPinPointsFiles = new ArrayList<>();
		for (final ItemFile itemFile: itemFiles) {
			final List<PinPointsFile> pinPointsFiles = model.findPinPointsFilesWithOwner(itemFile);
			addModifiedPinPointsFiles(ownedPinPointsFiles, pinPointsFiles);
		}
		return ownedPinPointsFiles;
	}
	private static void addModifiedPinPointsFiles(final List<PinPointsFile> ownedPinPointsFiles, final List<PinPointsFile> pinPointsFiles) {
		for (final PinPointsFile pinPointsFile: pinPointsFiles) {
			if (pinPointsFile.isModified()) {
				ownedPinPointsFiles.add(pinPointsFile);
			}
		}
	}

	public Action getFilePageSetup() {
		if (filePageSetup == null) {
			filePageSetup = new FilePageSetupActionListener();
		}
		return filePageSetup;
	}

	public Action getFilePrint() {
		if (filePrint == null) {
			filePrint = new FilePrintActionListener();
		}
		return filePrint;
	}

	public Action getFileExit() {
		if (fileExit == null) {
			fileExit = new FileExitAction();
		}
		return fileExit;
	}

	/**
	 * Lowers the shared window count and ends the JVM once it reaches zero or less. Example: after
	 * two createNewWindow calls the first exitAction leaves 1 and the second exits.
	 */
	public static void exitAction() {
		numberOfWindows--;
		if (numberOfWindows <= 0) {
			System.exit(0);
		}
	}

	/**
	 * Fit to frame uses factor 0, which goes to the model the same way as the numeric factors.
	 */
	public ViewZoomAction getZoomFitToFrame() {
		return getViewZoomAction(0, ActionProps.ViewZoomFitToFrame);
	}
	public ViewZoomAction getZoomOneToOne() {
		return getViewZoomAction(1, ActionProps.ViewZoomOneToOne);
	}
	public ViewZoomAction getZoomOneToTwo() {
		return getViewZoomAction(2, ActionProps.ViewZoomOneToTwo);
	}
	public ViewZoomAction getZoomOneToFour() {
		return getViewZoomAction(4, ActionProps.ViewZoomOneToFour);
	}
	public ViewZoomAction getZoomOneToEight() {
		return getViewZoomAction(8, ActionProps.ViewZoomOneToEight);
	}
	/**
	 * One action per factor: the props argument is used only when that factor's action is first
	 * built.
	 */
	private ViewZoomAction getViewZoomAction(final int scalefactor, final ActionProps props) {
		ViewZoomAction theAction = viewZoomScalefactor.get(scalefactor);
		if (theAction == null) {
			theAction = new ViewZoomAction(scalefactor, props);
			viewZoomScalefactor.put(scalefactor, theAction);
		}
		return theAction;
	}
	/**
	 * Public so callers can read which factor a zoom control sets through getScaleFactor.
	 */
	public class ViewZoomAction extends PropsAbstractAction {
		private final int scaleFactor;
		public ViewZoomAction(final int scaleFactor, final ActionProps props) {
			super(props);
			this.scaleFactor = scaleFactor;
		}
		@Override
		public void actionPerformed(final ActionEvent e) {
			viewZoom(this.scaleFactor);
		}
		public int getScaleFactor() {
			return scaleFactor;
		}
	}
	private void viewZoom(final int scalefactor) {
		model.setScaleFactor(scalefactor);
	}

	/**
	 * Unlike the other getters, this builds a new listener on every call.
	 */
	public ActionListener getPictureType(final Model.PictureType pictureType) {
		return new PictureTypeButtonListener(pictureType);
	}
	private void viewPictureType(final Model.PictureType pictureType) {
		model.setPictureType(pictureType);
	}

	public Action getViewRasterSettings() {
		if (viewRasterSettings == null) {
			viewRasterSettings = new ViewRasterSettingsAction();
		}
		return viewRasterSettings;
	}
	/**
	 * Builds a new dialog on each call, places it relative to the main frame and shows it; the
	 * layer, fixture and pitch helpers below differ only in the dialog class and title.
	 */
	private static void viewRasterSettings(final Frame mainFrame, final Model model) {
    	final String title = "Quaredex - Raster Settings";
		final RasterSettingsDialog dialog = new RasterSettingsDialog(mainFrame, title, true, model);
		ViewUtils.placeDialog(dialog, mainFrame);
    	dialog.setVisible(true);
	}

	public Action getViewLayerSettings() {
		if (viewLayerSettings == null) {
			viewLayerSettings = new ViewLayerSettingsAction();
		}
		return viewLayerSettings;
	}
	private static void viewLayerSettings(final Frame mainFrame, final Model model) {
    	final String title = "Quaredex - Layer Settings";
		final LayerSettingsDialog dialog = new LayerSettingsDialog(mainFrame, title, true, model);
		ViewUtils.placeDialog(dialog, mainFrame);
    	dialog.setVisible(true);
	}

	public Action getViewFixtureSettings() {
		if (viewFixtureSettings == null) {
			viewFixtureSettings = new ViewFixtureSettingsAction();
		}
		return viewFixtureSettings;
	}
	private static void viewFixtureSettings(final Frame mainFrame, final Model model) {
    	final String title = "Quaredex - Fixture Settings";
		final FixtureSettingsDialog dialog = new FixtureSettingsDialog(mainFrame, title, true, model);
		ViewUtils.placeDialog(dialog, mainFrame);
    	dialog.setVisible(true);
	}

	public Action getViewPitchSettings() {
		if (viewPitchSettings == null) {
			viewPitchSettings = new ViewPitchSettingsAction();
		}
		return viewPitchSettings;
	}
	private static void viewPitchSettings(final Frame mainFrame, final Model model) {
    	final String title = "Quaredex - Pitch Settings";
		final PitchSettingsDialog dialog = new PitchSettingsDialog(mainFrame, title, true, model);
		ViewUtils.placeDialog(dialog, mainFrame);
    	dialog.setVisible(true);
	}

	public Action getHelpLaunchHelp() {
		if (helpLaunchHelp == null) {
			helpLaunchHelp = new HelpLaunchHelpAction();
		}
		return helpLaunchHelp;
	}
	public Action getHelpAbout() {
		if (helpAbout == null) {
			helpAbout = new HelpAboutAction();
		}
		return helpAbout;
	}
	public Action getHelpActiveInfo() {
		if (helpActiveInfo == null) {
			helpActiveInfo = new HelpActiveInfoAction();
		}
		return helpActiveInfo;
	}


	/**
	 * Tries the help ID "clav_" plus the last selected file's text, e.g. "clav_organ1", and falls
	 * back to "instrumentinformation" when that ID is missing. Nothing happens when no file is
	 * selected.
	 */
	public void viewSelectedInstumentInfo() {
		final HelpBroker theHelpBroker = JavaHelpManager.getTheHelpBroker();
		final HelpSet hs = theHelpBroker.getHelpSet();
		final ItemFile itemFile = model.getLastSelectedItemFile();
		if (itemFile != null) {
			final String name = itemFile.toString();
			javax.help.Map.ID javaHelpId = getJavaHelpId(hs, "clav_" + name);
			if (javaHelpId == null) {
				javaHelpId = getJavaHelpId(hs, "instrumentinformation");
			}
			viewHelpId(theHelpBroker, javaHelpId);
		}
	}
	/**
	 * Does nothing when the ID is null or already current; an invalid context is printed and
	 * rethrown as a RuntimeException.
	 */
	private static void viewHelpId(	final HelpBroker theHelpBroker, final javax.help.Map.ID javaHelpId) {
		final javax.help.Map.ID currentId = theHelpBroker.getCurrentID();
		if ((javaHelpId != null) && !javaHelpId.equals(currentId)) {
			try {
				theHelpBroker.setCurrentID(javaHelpId);
			} catch (final InvalidHelpSetContextException ex) {
				ex.printStackTrace();
				throw new RuntimeException(ex);
			}
			theHelpBroker.setDisplayed(true);
		}
	}
	/**
	 * Returns null when the help set has no such ID or when any other throwable occurs, which
	 * viewSelectedInstumentInfo takes as the cue to use its fallback ID.
	 */
	private javax.help.Map.ID getJavaHelpId(final HelpSet hs, final String text) {
		javax.help.Map.ID theId = null;
		try {
			theId = javax.help.Map.ID.create(text, hs);
		} catch (final BadIDException ex) {
			System.err.println("Help ID is null");
		} catch (final Throwable t) {
	        System.err.println("DEBUG: we should *not* get here");
	        t.printStackTrace();
		}
		return theId;
	}

	public Action getWindowNew() {
		if (windowNewWindow == null){
			windowNewWindow = new WindowNewAction();
		}
		return windowNewWindow;
	}
	/**
	 * The Actions instance must exist before MainWindowBuilder runs, since the builder receives
	 * it. The graphics panel is built on top of the drawings panel, and the window count rises
	 * only after the frame is shown.
	 */
	public static Actions createNewWindow(final Model model) {
    	final JFrame aFrame = new JFrame();
	    final GraphicsPanel drawingsPanel = new GraphicsPanel(model);
    	final GraphicsPanel graphicsPanel = new GraphicsPanel(drawingsPanel);
    	final StatusBar statusBar = new StatusBar();

    	final Actions actions = new Actions(model, aFrame, statusBar, drawingsPanel, graphicsPanel);
		MainWindowBuilder.build(model, actions, statusBar, drawingsPanel, graphicsPanel, aFrame);
		placeWindow(aFrame);
		numberOfWindows++;
		return actions;
	}
	/**
	 * Clamps the size to the screen and centres the frame. Example: a 1920x1080 screen and an
	 * 800x600 frame give location (560, 240); a 2000-wide frame is clamped to 1920, giving x = 0.
	 * getSize returns a copy, so the clamp changes only the computed location, not the frame.
	 */
	private static void placeWindow(final JFrame aFrame) {
		final Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		final Dimension frameSize = aFrame.getSize();

		if (frameSize.height > screenSize.height) {
			frameSize.height = screenSize.height;
		}
		if (frameSize.width > screenSize.width) {
			frameSize.width = screenSize.width;
		}
		aFrame.setLocation( (screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
		aFrame.setVisible(true);
	}


	private class WindowNewAction extends PropsAbstractAction {
		public WindowNewAction() {
			super(ActionProps.WindowNewWindow);
		}
		@Override
		public void actionPerformed(final ActionEvent e) {
			// Each new window gets its own Model built from this window's model.
			createNewWindow(new Model(model));
		}
	}


	public ActionListener getWindowSound() {
		if (windowSoundWindow == null){
			windowSoundWindow = new WindowSoundActionListener();
		}
		return windowSoundWindow;
	}
	private class WindowSoundActionListener implements ActionListener {
		@Override
		public void actionPerformed(final ActionEvent e) {
			ToneGenerator.main();
		}
	}

	public Action getMakeFixturePoint() {
		if (makeFixturePoint == null) {
			makeFixturePoint = new MakeFixturePointActionListener();
		}
		return makeFixturePoint;
	}

	public Action getMakePinPoints() {
		if (makePinPoints == null) {
			makePinPoints = new MakePinPointsActionListener();
		}
		return makePinPoints;
	}


	public Action getBomb() {
		if (bomb == null) {
			bomb = new BombActionListener();
		}
		return bomb;
	}

	/**
	 * Enabled only when the last selected file is a data file.
	 */
	private class MakeFixturePointActionListener extends AbstractCursorToggleEnablerAction {
		public MakeFixturePointActionListener() {
			super(ActionProps.MakeFixturePoint, Icons.fixtureCrosshairCursor().getCursor());
		}
		@Override
		protected void updateEnabled() {
			final ItemFile itemFile = model.getLastSelectedItemFile();
			setEnabled((itemFile != null) && itemFile.getType().isData());
		}
	}

	private class MakePinPointsActionListener extends AbstractCursorToggleEnablerAction {
		public MakePinPointsActionListener() {
			// The cursor is built once, from the colour the model holds when this action is first
			// created.
			super(ActionProps.MakePinPoints, Icons.pinPointsCrosshairCursor(model.fixturePointSelectionCursorColor).getCursor());
		}
		@Override
		protected void updateEnabled() {
			final ItemFile itemFile = model.getLastSelectedItemFile();
			setEnabled((itemFile != null) && itemFile.getType().isPinPoints());
		}
	}

	/**
	 * The event source is cast to JToggleButton, so this action must be attached to a toggle
	 * button. Selecting it puts the crosshair on the drawings panel and deselecting restores the
	 * default cursor; the model is not touched.
	 */
	private abstract class AbstractCursorToggleEnablerAction extends AbstractEnablerAction {
		protected Cursor crosshair;
		public AbstractCursorToggleEnablerAction(final ActionProps props, final Cursor crosshair) {
			super(props);
			this.crosshair = crosshair;
		}
		@Override
		public void actionPerformed(final ActionEvent e) {
			final boolean isSelected = ((JToggleButton)e.getSource()).isSelected();
			final Cursor theCursor = (isSelected ? crosshair : Cursor.getDefaultCursor());
			drawingsPanel.setCursor(theCursor);
		}
	}

	private class BombActionListener extends PropsAbstractAction {
		public BombActionListener() {
			super(ActionProps.Bomb);
		}
		@Override
		public void actionPerformed(final ActionEvent e) {
			System.out.println("Bomb will be performed!");
		}
	}

	/**
	 * Shows an information dialog naming the action; a missingAction of "Print" gives "Sorry,
	 * 'Print' is not implemented."
	 */
	public static class NotImplementedActionListener implements ActionListener {
		private final Component parentComponent;
		final String missingAction;
		public NotImplementedActionListener(final Component parentComponent, final String missingAction) {
			this.parentComponent = parentComponent;
			this.missingAction = missingAction;
		}
		@Override
		public void actionPerformed(final ActionEvent e) {
		    final String message = "Sorry, '" + missingAction + "' is not implemented.";
		    JOptionPane.showMessageDialog(
		    		parentComponent,
					message,
					"Not Implemented",
					JOptionPane.INFORMATION_MESSAGE);
		}
	}

	/**
	 * English symbols keep a '.' decimal point whatever the default locale is. The "#.000" pattern
	 * gives three decimals with no leading zero: 12.3456 prints "12.346" and 0.5 prints ".500".
	 */
	private static void printPin(final PrintStream wrt, final CircleItem pin) {
		final Locale englishLocale = new Locale("en");
		final DecimalFormat threeDigitsFormat = new DecimalFormat("#.000", new DecimalFormatSymbols(englishLocale));
		final String xString = threeDigitsFormat.format(pin.getX());
		final String yString = threeDigitsFormat.format(pin.getY());
    	final String pinLine = xString + "\t" + yString;
    	wrt.println(pinLine);
	}

	/**
	 * The four raster moves pass a unit step, with up as negative y; they carry no ActionProps, so
	 * they start with no name or icon.
	 */
	private class MoveRasterLeftAction extends AbstractAction {
		@Override
		public void actionPerformed(final ActionEvent e) {
			Actions.moveRaster(model, -1, 0);
		}
	}

	private class MoveRasterRightAction extends AbstractAction {
		@Override
		public void actionPerformed(final ActionEvent e) {
			Actions.moveRaster(model, 1, 0);
		}
	}

	private class MoveRasterUpAction extends AbstractAction {
		@Override
		public void actionPerformed(final ActionEvent e) {
			Actions.moveRaster(model, 0, -1);
		}
	}

	private class MoveRasterDownAction extends AbstractAction {
		@Override
		public void actionPerformed(final ActionEvent e) {
			Actions.moveRaster(model, 0, 1);
		}
	}

	/**
	 * Built on first call and reused, like the other raster move getters.
	 */
	public Action getMoveRasterLeft() {
		if (moveRasterLeft == null) {
			moveRasterLeft = new MoveRasterLeftAction();
		}
		return moveRasterLeft;
	}

	public Action getMoveRasterRight() {
		if (moveRasterRight == null) {
			moveRasterRight = new MoveRasterRightAction();
		}
		return moveRasterRight;
	}

	public Action getMoveRasterUp() {
		if (moveRasterUp == null) {
			moveRasterUp = new MoveRasterUpAction();
		}
		return moveRasterUp;
	}


	public Action getMoveRasterDown() {
		if (moveRasterDown == null) {
			moveRasterDown = new MoveRasterDownAction();
		}
		return moveRasterDown;
	}

	/**
	 * The constructor adds a model listener and calls updateEnabled before the subclass
	 * constructor body runs. Overrides must therefore rely only on fields of the enclosing
	 * Actions, not on fields of their own class.
	 */
	private abstract class AbstractEnablerAction extends PropsAbstractAction {
		public AbstractEnablerAction(final ActionProps props) {
			super(props);
			model.addModelListener(new ModelListener());
			updateEnabled();
		}
		protected abstract void updateEnabled();
		/**
		 * Both selection updates and scale-factor changes trigger a fresh enabled check.
		 */
		private class ModelListener implements Model.Listener {
			@Override
			public void selectionUpdated() {
				AbstractEnablerAction.this.updateEnabled();
			}
			@Override
			public void scaleFactorSet() {
				AbstractEnablerAction.this.updateEnabled();
			}
		}
	}

	/**
	 * Enabled only with exactly one selected file, and that file must be an image.
	 */
	private class FileNewPinPointsFileActionListener extends AbstractEnablerAction {
		public FileNewPinPointsFileActionListener() {
			super(ActionProps.FileNewPinPointFile);
		}
		@Override
		protected void updateEnabled() {
	        ItemFile itemFile = null;
	        if (model.getSelectedItemFiles().size() == 1) {
	            itemFile = model.getLastSelectedItemFile();
	        }
			setEnabled((itemFile != null) && itemFile.getType().isImage());
		}
		@Override
		public void actionPerformed(final ActionEvent e) {
			fileNewPinPointsFile(model);
		}
	}

	private class FileOpenAction extends PropsAbstractAction {
		public FileOpenAction() {
			super(ActionProps.FileOpen);
		}
		@Override
		public void actionPerformed(final ActionEvent e) {
			fileOpen(mainFrame, model, messageLine);
		}
	}
	private class FileExitAction extends PropsAbstractAction {
		public FileExitAction() {
			super(ActionProps.FileExit);
		}
		@Override
		public void actionPerformed(final ActionEvent e) {
			// Disposing, as the close box does, lets MainWindowListener call exitAction().
			mainFrame.dispose();
		}
	}
	public class FileOpenResourceAction extends PropsAbstractAction {
		public FileOpenResourceAction() {
			super(ActionProps.FileOpenResource);
		}
		@Override
		public void actionPerformed(final ActionEvent e) {
			performAction();
		}
		public void performAction() {
			fileOpenResource(mainFrame, model, messageLine);
		}
	}


	private class FileDownloadAction extends PropsAbstractAction {
		public FileDownloadAction() {
			super(ActionProps.FileDownload);
		}
		@Override
		public void actionPerformed(final ActionEvent e) {
			fileDownload(mainFrame, model, messageLine);
		}
	}

	/**
	 * Enabled when any selected file is modified.
	 */
	private class FileSaveAction extends AbstractEnablerAction {
		public FileSaveAction() {
			super(ActionProps.FileSavePinPointsFile);
		}
		@Override
		protected void updateEnabled() {
			final List<ItemFile> itemFiles = model.getSelectedItemFiles();
			boolean ok = false;
			for (final ItemFile itemFile: itemFiles) {
				if (itemFile.isModified())  {
					ok = true;
				}
			}
			setEnabled(ok);
		}
		@Override
		public void actionPerformed(final ActionEvent e) {
			fileSave(mainFrame, model, messageLine);
		}
	}

	/**
	 * Enabled when any selected file is a pin-points file.
	 */
	private class FileSaveAsAction extends AbstractEnablerAction {
		public FileSaveAsAction() {
			super(ActionProps.FileSaveAsPinPointsFile);
		}
		@Override
		protected void updateEnabled() {
			final List<ItemFile> itemFiles = model.getSelectedItemFiles();
			boolean ok = false;
			for (final ItemFile itemFile: itemFiles) {
				if (itemFile.getType().isPinPoints()) {
					ok = true;
				}
			}
			setEnabled(ok);
		}
		@Override
		public void actionPerformed(final ActionEvent e) {
			fileSaveAs(mainFrame, model, messageLine);
		}
	}

	/**
	 * Enabled when any selected file has a DXF resource.
	 */
	private class FileExportAsDxfAction extends AbstractEnablerAction {
		public FileExportAsDxfAction() {
			super(ActionProps.ExportAsDxf);
		}
		@Override
		protected void updateEnabled() {
			final List<ItemFile> itemFiles = model.getSelectedItemFiles();
			final boolean ok = itemFiles.stream()
				.anyMatch(ItemFile::hasDxfResource);
			setEnabled(ok);
		}
		@Override
		public void actionPerformed(final ActionEvent e) {
			fileExportAsDxf(mainFrame, model, messageLine);
		}
	}

	/**
	 * Enabled whenever at least one file is selected.
	 */
	private class FileCloseActionListener extends AbstractEnablerAction {
		public FileCloseActionListener() {
			super(ActionProps.FileClose);
		}
		@Override
		public void actionPerformed(final ActionEvent e) {
			fileClose(model);
		}
		@Override
		protected void updateEnabled() {
			final List<ItemFile> itemFiles = model.getSelectedItemFiles();
			final boolean ok = itemFiles.size() > 0;
			setEnabled(ok);
		}
	}


	private class FilePageSetupActionListener extends PropsAbstractAction {
		public FilePageSetupActionListener() {
			super(ActionProps.FilePageSetup);
		}
		@Override
		public void actionPerformed(final ActionEvent e) {
			// PrinterJob.pageDialog returns the format it was given when the user cancels, so a
			// cancel keeps the stored format.
			Lazy.setPageFormat(Lazy.printerJob().pageDialog(Lazy.pageFormat()));
		}
	}

	private class FilePrintActionListener extends AbstractEnablerAction {
		public FilePrintActionListener() {
			super(ActionProps.FilePrint);
		}
		@Override
		public void actionPerformed(final ActionEvent e) {
			// A one-page Book limits the job to page 0, since MyPrintable returns PAGE_EXISTS for
			// any index. Printing starts only if the print dialog is confirmed, and errors go to
			// standard error.
			final Book book = new Book();
			book.append(new MyPrintable(model), Lazy.pageFormat());
			Lazy.printerJob().setPageable(book);
			Lazy.printerJob().setJobName("quaredex");
			if (Lazy.printerJob().printDialog()) {
				try {
					Lazy.printerJob().print();
				} catch (final PrinterException ex) {
					System.err.println("Printing error: " + ex);
				}
			}
		}
		@Override
		protected void updateEnabled() {
			// Enabled only when the last selected file is a DataItemFile and the drawing tab is
			// showing.
			setEnabled(isDataItemDrawing(model));
		}
	}

	private static boolean isDataItemDrawing(final Model model) {
		final ItemFile itemFile = model.getLastSelectedItemFile();
		boolean ok = (itemFile != null) && (itemFile instanceof DataItemFile);
		final boolean isDrawingTab = model.getSelectedTab().equals(Model.Tab.DRAWING);
		ok = ok && isDrawingTab;
		return ok;
	}

	// Moves the raster by half of the given step in each direction.
	private static void moveRaster(final Model model, final double dx, final double dy) {
		// Example: a raster at (10, 4) with MoveRasterLeft's step (-1, 0) moves to (9.5, 4).
		final Point2D.Double rasterPosition = model.getRasterPosition();
		model.setRasterPosition(new Point2D.Double(rasterPosition.x + dx / 2.0, rasterPosition.y + dy / 2.0));
	}

	/**
	 * Prints the first selected file with a ruler below it and its signature as a heading, scaled
	 * to fit the printable area and centred on it.
	 */
	public static class MyPrintable implements Printable {
		private final Model model;
		public MyPrintable(final Model model) {
			this.model = model;
		}
		@Override
		public int print(final Graphics g, final PageFormat pageFormat, final int pageIndex)
				throws PrinterException {
			final Graphics2D g2 = (Graphics2D) g;
			final ItemFile selectedItemFile = model.getSelectedItemFiles().get(0);
			Item item = selectedItemFile.getItem();
			item = combineItemWithRuler(item, createRulerText(selectedItemFile));
			item = combineItemWithHeading(item, selectedItemFile.getSignature());
			// Takes the smaller of the two axis ratios so the whole item fits, then leaves a 1%
			// margin. Example: a printable area of 500x700 and bounds of 1000x1000 give min(0.5,
			// 0.7) * 0.99 = 0.495.
			final double scale = Math.min(
					pageFormat.getImageableWidth() / item.getBounds().getWidth(),
					pageFormat.getImageableHeight() / item.getBounds().getHeight()) * 0.99;
			// Centres the scaled bounds in the printable area and shifts their minimum corner to
			// it. Example: imageable x 36, width 500, bounds width 1000 with minX 0 and scale
			// 0.495 give x = 36 + (500 - 495) / 2 = 38.5.
			g2.translate(pageFormat.getImageableX() +
					     (pageFormat.getImageableWidth() - item.getBounds().getWidth()*scale)/2 -
					     item.getBounds().getMinX() * scale,
					     pageFormat.getImageableY() +
					     (pageFormat.getImageableHeight() - item.getBounds().getHeight()*scale)/2 -
					     item.getBounds().getMinY() * scale);
			g2.scale(scale, scale);
			item.dispatch(new ItemPainter(g2, model.getLayerMap()));
			return Printable.PAGE_EXISTS;
		}
		private String createRulerText(final ItemFile selectedItemFile) {
			return selectedItemFile.getSignature();
		}
		private Item combineItemWithRuler(final Item item, final String rulerText) {
			// The ruler spans the item's width, is centred on it and sits 100 units below its
			// bottom edge, with the signature as its text.
			final RulerItem rulerItem = new RulerItem(item.getBounds().getWidth(), model.getFootLength(), model.getInchesPerFoot(), item.getCenter().getX(), item.getBounds().getMaxY() + 100., rulerText, item.getBounds());
			final CompositeItem composite = new CompositeItem(rulerItem);
			composite.initAddPart(item);
			composite.setLayerName("");
			return composite;
		}
		private Item combineItemWithHeading(final Item item, final String text) {
			// The heading is centred 50 units above the item's top edge; the dummy point goes a
			// further 25 units above the heading's y.
			final TextItem textItem = new TextItem(text, item.getCenter().getX(), item.getBounds().getMinY() - 50., 25.);
			final CompositeItem composite = new CompositeItem(textItem);
			composite.initAddPart(item);
			composite.setLayerName("");
			// invisible dummy point above the heading
			final double textY = textItem.getY() - 25.;
			final CircleItem dummyPoint = new CircleItem(item.getCenter().getX(), textY, 1.0);
			final CompositeItem dummyComposite = new CompositeItem(dummyPoint);
			dummyComposite.setLayerName("DummyWhichShouldBeInvisible");
			composite.initAddPart(dummyComposite);
			return composite;
		}
	}

	private class PictureTypeButtonListener implements ActionListener {
		final private Model.PictureType pictureType;
		public PictureTypeButtonListener(final	Model.PictureType pictureType) {
			this.pictureType = pictureType;
		}
		@Override
		public void actionPerformed(final ActionEvent e) {
			viewPictureType(pictureType);
		}
	}

	private class ViewRasterSettingsAction extends PropsAbstractAction {
		public ViewRasterSettingsAction() {
			super(ActionProps.ViewRasterSettings);
		}
		@Override
		public void actionPerformed(final ActionEvent e) {
			viewRasterSettings(mainFrame, model);
		}
	}
	private class ViewLayerSettingsAction extends PropsAbstractAction {
		public ViewLayerSettingsAction() {
			super(ActionProps.ViewLayerSettings);
		}
		@Override
		public void actionPerformed(final ActionEvent e) {
			viewLayerSettings(mainFrame, model);
		}
	}
	private class ViewFixtureSettingsAction extends PropsAbstractAction {
		public ViewFixtureSettingsAction() {
			super(ActionProps.ViewFixtureSettings);
		}
		@Override
		public void actionPerformed(final ActionEvent e) {
			viewFixtureSettings(mainFrame, model);
		}
	}
	private class ViewPitchSettingsAction extends PropsAbstractAction {
		public ViewPitchSettingsAction() {
			super(ActionProps.ViewPitchSettings);
		}
		@Override
		public void actionPerformed(final ActionEvent e) {
			viewPitchSettings(mainFrame, model);
		}
	}

	private class HelpLaunchHelpAction extends PropsAbstractAction {
		private final ActionListener theRealActionListener;
		public HelpLaunchHelpAction() {
			super(ActionProps.HelpLaunchHelp);
			// JavaHelp's CSH.DisplayHelpFromSource shows help for the help ID set on the component
			// that fired the event.
			final HelpBroker theHelpBroker = JavaHelpManager.getTheHelpBroker();
			theRealActionListener = new CSH.DisplayHelpFromSource(theHelpBroker);
		}
		@Override
		public void actionPerformed(final ActionEvent e) {
			theRealActionListener.actionPerformed(e);
		}
	}

	private class HelpAboutAction extends PropsAbstractAction {
		private final Frame parentFrame;
		public HelpAboutAction() {
			super(ActionProps.HelpAbout);
			parentFrame = mainFrame;
		}
		@Override
		public void actionPerformed(final ActionEvent e) {
			openAboutDialog();
		}
		private void openAboutDialog() {
			final AboutBox aboutDialog = new AboutBox(parentFrame);
			ViewUtils.placeDialog(aboutDialog, parentFrame);
			aboutDialog.setModal(true);
			aboutDialog.setVisible(true);
		}
	}

	/**
	 * Shows instrument info while the active-info toggle is selected: when the main frame gains
	 * focus, on each model selection or scale change through updateEnabled, and when the action
	 * fires. It never calls setEnabled.
	 */
	private class HelpActiveInfoAction extends AbstractEnablerAction {
		public HelpActiveInfoAction() {
			super(ActionProps.HelpActiveInfo);
			mainFrame.addWindowFocusListener(new WindowFocusListener() {
				@Override
				public void windowGainedFocus(final WindowEvent e) {
					if (getModel().activeInfoModel.isSelected()) {
						viewSelectedInstumentInfo();
					}
				}
				@Override
				public void windowLostFocus(final WindowEvent e) {}
			});
		}
		@Override
		protected void updateEnabled() {
			if (getModel().activeInfoModel.isSelected()) {
				viewSelectedInstumentInfo();
			}
		}
		@Override
		public void actionPerformed(final ActionEvent e) {
			if (getModel().activeInfoModel.isSelected()) {
				viewSelectedInstumentInfo();
			}
		}
	}

	/**
	 * Also used by HelpActiveInfoAction to read the active-info toggle.
	 */
	public Model getModel() {
		return model;
	}
}
