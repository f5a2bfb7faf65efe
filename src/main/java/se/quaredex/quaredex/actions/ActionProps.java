/*
 * Holds the display properties for each tab, menu and action of the Swing interface: label,
 * optional icon, tooltip, keyboard accelerator and mnemonic. Each constant passes its five values
 * to the private constructor, which stores them in public final fields that callers read directly.
 * A null in any position means that property is absent for that entry. Action classes receive
 * their properties by passing a constant to the PropsAbstractAction constructor, as
 * FileNewQuaredexAction does with FileNewQuaredex. The Icons factory calls run once, when the enum
 * class initializes, so every reader of an entry sees the same icon reference.
 */
package se.quaredex.quaredex.actions;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.Icon;
import javax.swing.KeyStroke;

import se.quaredex.quaredex.view.images.Icons;

public enum ActionProps {
	/**
	 * The four tab entries set only text and tooltip, leaving icon, accelerator and mnemonic null.
	 */
	DrawingTab("Drawing", null, "A drawing of selected instrument(s)", null, null),
	GraphsTab("Graphs", null, "A graph view of selected data", null, null),
	TablesTab("Tables", null, "A table view of selected data", null, null),
	MeasurementsTab("Measurements", null, "A table of measurements", null, null),
	/**
	 * Menu entries set only text and a mnemonic; their icon, tooltip and accelerator stay null.
	 */
	FileMenu("File", null, null, null, KeyEvent.VK_F),
	ViewMenu("View", null, null, null, KeyEvent.VK_V),
	DataMenu("Data", null, null, null, KeyEvent.VK_D),
	WindowMenu("Window", null, null, null, KeyEvent.VK_W),
	HelpMenu("Help", null, null, null, KeyEvent.VK_H),

	// Actions
	FileOpen("Open...", Icons.openFileAction(), "Open a file...", KeyStroke.getKeyStroke('O', InputEvent.CTRL_MASK), KeyEvent.VK_O),
	/**
	 * This entry has neither icon nor accelerator, only the mnemonic R.
	 */
	FileOpenResource("Open Resource Files", null, "Open bundled resource files", null, KeyEvent.VK_R),
	/**
	 * A char literal here widens to int, so this call resolves to getKeyStroke(int keyCode, int
	 * modifiers); 'Q' equals KeyEvent.VK_Q because uppercase letters and digits share their codes
	 * with the VK constants, while a lowercase letter would name a different key.
	 */
	FileDownload("Download...", null, "Download and open a file...", KeyStroke.getKeyStroke('Q', InputEvent.CTRL_MASK), KeyEvent.VK_D),
	FileNewQuaredex("New Quaredex...", null, "Define a new Quaredex...", null, KeyEvent.VK_L),
	/**
	 * An entry with an icon gets it from an Icons factory call made here, during enum
	 * initialization.
	 */
	FileNewPinPointFile("New Pin Points File", Icons.newPinPointsFileAction(), "Create a new Pin Point File", KeyStroke.getKeyStroke('N', InputEvent.CTRL_MASK), KeyEvent.VK_N),
	FileSavePinPointsFile("Save Pin Points File", Icons.saveFileAction(), "Save the selected Pin Points Files", KeyStroke.getKeyStroke('S', InputEvent.CTRL_MASK), KeyEvent.VK_S),
	FileSaveAsPinPointsFile("Save Pin Points File As...", null, "Save the selected Pin Points Files As...", null, KeyEvent.VK_A),
	ExportAsDxf("Export As DXF...", null, "Export the selected File as an DXF File...", KeyStroke.getKeyStroke('E', InputEvent.CTRL_MASK), KeyEvent.VK_E),
	FileClose("Close", null, "Close the selected files", KeyStroke.getKeyStroke('W', InputEvent.CTRL_MASK), KeyEvent.VK_C),
	FilePageSetup("Page Setup...", null, "Set up page properties for printing...", null, KeyEvent.VK_G),
	FilePrint("Print...", Icons.printAction(), "Print the selected quaredex...", KeyStroke.getKeyStroke('P', InputEvent.CTRL_MASK), KeyEvent.VK_P),
	FileExit("Exit", null, "Exit the application.", null, KeyEvent.VK_X),
	ViewZoomMenu("Zoom", null, null, null, KeyEvent.VK_Z),
	/**
	 * Ctrl+T toggles the raster, and the three settings dialogs below use Ctrl with R, L, F and I.
	 */
	ViewShowRaster("Show Raster", null, "Show or hide the raster.", KeyStroke.getKeyStroke('T', InputEvent.CTRL_MASK), KeyEvent.VK_T),
	ViewRasterSettings("Raster Settings...", null, "Open the Raster Settings Dialog.", KeyStroke.getKeyStroke('R', InputEvent.CTRL_MASK), KeyEvent.VK_R),
	ViewLayerSettings("Layer Settings...", null, "Open the Layer Settings Dialog.", KeyStroke.getKeyStroke('L', InputEvent.CTRL_MASK), KeyEvent.VK_L),
	ViewFixtureSettings("Fixture Settings...", null, "Open the Fixture Settings Dialog.", KeyStroke.getKeyStroke('F', InputEvent.CTRL_MASK), KeyEvent.VK_F),
	ViewPitchSettings("Pitch Settings...", null, "Open the Pitch Settings Dialog.", KeyStroke.getKeyStroke('I', InputEvent.CTRL_MASK), KeyEvent.VK_I),
	/**
	 * The zoom accelerators pair Ctrl with the digit of the scale factor, so Ctrl+2 selects one mm
	 * to two pixels, and Ctrl+0 fits to the frame; '0' to '8' equal VK_0 to VK_8.
	 */
	ViewZoomFitToFrame("Fit to Frame", null, "Scale the picture according to the window frame.", KeyStroke.getKeyStroke('0', InputEvent.CTRL_MASK), KeyEvent.VK_F),
	ViewZoomOneToOne("1 m.m. -> 1 pixel", null, "Let each m.m. correspond to one pixel.", KeyStroke.getKeyStroke('1', InputEvent.CTRL_MASK), KeyEvent.VK_1),
	ViewZoomOneToTwo("1 m.m. -> 2 pixel", null, "Let each m.m. correspond to two pixels.", KeyStroke.getKeyStroke('2', InputEvent.CTRL_MASK), KeyEvent.VK_2),
	ViewZoomOneToFour("1 m.m. -> 4 pixel", null, "Let each m.m. correspond to four pixels.", KeyStroke.getKeyStroke('4', InputEvent.CTRL_MASK), KeyEvent.VK_4),
	ViewZoomOneToEight("1 m.m. -> 8 pixel", null, "Let each m.m. correspond to eight pixels.", KeyStroke.getKeyStroke('8', InputEvent.CTRL_MASK), KeyEvent.VK_8),
	/**
	 * None of the data type entries has an icon or an accelerator; each is reached through its
	 * menu mnemonic only.
	 */
	DataScale8("8 Foot Scale", null, "Select the 8 foot scale data type.", null, KeyEvent.VK_S),
	DataScale4("4 Foot Scale", null, "Select the 4 foot scale data type.", null, KeyEvent.VK_C),
	DataStrLen8("8 Foot String Length", null, "Select the 8 foot string length data type.", null, KeyEvent.VK_L),
	DataStrLen4("4 Foot String Length", null, "Select the 4 foot string length data type.", null, KeyEvent.VK_E),
	DataStrGauge8("8 Foot String Gauge Numbers", null, "Select the 8 foot string gauge numbers.", null, KeyEvent.VK_8),
	DataStrGauge4("4 Foot String Gauge Numbers", null, "Select the 4 foot string gauge numbers.", null, KeyEvent.VK_4),
	DataStrTen8("8 Foot String Tension", null, "Select the 8 foot string tension data type.", null, KeyEvent.VK_T),
	DataStrTen4("4 Foot String Tension", null, "Select the 4 foot string tension data type.", null, KeyEvent.VK_E),
	DataStrAngle("String Angle", null, "Select the string angle data type.", null, KeyEvent.VK_A),
	DataKeyBalance("Key Balance", null, "Select the key balance data type.", null, KeyEvent.VK_B),
	DataRackPattern("Rack Pattern", null, "Select the rack pattern data type.", null, KeyEvent.VK_R),
	MakeFixturePoint("Make Fixture Point", Icons.makeFixturePointAction(), "Lets you define a new fixture point using a crosshair cursor.", KeyStroke.getKeyStroke('F', InputEvent.CTRL_MASK), KeyEvent.VK_F),
	MakePinPoints("Make Pin Points", Icons.makePinPointsAction(), "Lets you define pin points using a crosshair cursor.", KeyStroke.getKeyStroke('I', InputEvent.CTRL_MASK), KeyEvent.VK_I),

	/**
	 * The arguments of this entry continue on the next line: it has an icon, Ctrl+B and mnemonic
	 * B.
	 */
	Bomb("Perform some test action", Icons.bombAction(), "Performs some test (Warning - it may be a bomb!)",
			KeyStroke.getKeyStroke('B', InputEvent.CTRL_MASK), KeyEvent.VK_B),
	WindowNewWindow("New Window", null, "Open a new application window.", null, KeyEvent.VK_N),
	/**
	 * F1 is given as a key code with modifier 0, so the accelerator is F1 alone with no Ctrl.
	 */
	HelpLaunchHelp("Quaredex Help", Icons.helpAction(), "Launch the Quaredex Help System.", KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), KeyEvent.VK_H),
	HelpActiveInfo("Active Instrument Info", Icons.helpActiveInfoAction(), "Enable/Disable Active Instrument Information.", null, KeyEvent.VK_I),
	HelpAbout("About Quaredex", null, "Open the About dialog.", null, KeyEvent.VK_A),

	/**
	 * The trailing comma before this semicolon is legal, so a new constant can be appended without
	 * editing the previous line.
	 */
	;

	public final String text;
	public final Icon icon;
	public final String tooltip;
	/**
	 * Null means the entry has no keyboard shortcut.
	 */
	public final KeyStroke accelerator;
	/**
	 * Boxed Integer rather than int so that null can mark an entry without a mnemonic; the
	 * KeyEvent constants are boxed on the way in.
	 */
	public final Integer mnemonic;

	/**
	 * Stores each argument unchecked, so any field other than text may be null, and text too for a
	 * constant that passed it.
	 */
	private ActionProps(String text, Icon icon, String tooltip, KeyStroke accelerator, Integer mnemonic) {
		this.text = text;
		this.icon = icon;
		this.tooltip = tooltip;
		this.accelerator = accelerator;
		this.mnemonic = mnemonic;
	}
}
