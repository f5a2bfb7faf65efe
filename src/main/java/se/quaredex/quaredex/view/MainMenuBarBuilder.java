/*
 * Assembles the main menu bar from an Actions container, adding the File, View, Data, Window and
 * Help menus in that order. It also binds Alt+arrow keys on both graphics panels to the
 * raster-move actions. Text, icon, mnemonic, tooltip and accelerator for menus and several items
 * come from ActionProps through setActionProps. The zoom items and the picture-type items each
 * form a ButtonGroup, and the initially selected item is the one that matches the current scale
 * factor or picture type. Several items appear only when the static flags Actions.hasFileAccess or
 * Actions.hasBombs are set. Checkbox items reuse toggle models that are shared with other
 * controls.
 */
package se.quaredex.quaredex.view;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.ButtonGroup;
import javax.swing.InputMap;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JToggleButton.ToggleButtonModel;
import javax.swing.KeyStroke;

import se.quaredex.quaredex.actions.ActionProps;
import se.quaredex.quaredex.actions.Actions;
import se.quaredex.quaredex.actions.Actions.ViewZoomAction;
import se.quaredex.quaredex.model.Model.PictureType;

public class MainMenuBarBuilder {

	public static JMenuBar build(Actions actions, double scaleFactor,
			PictureType pictureType, ToggleButtonModel visibleRasterModel, ToggleButtonModel visibleDemoModel) {
		JMenuBar mainMenuBar = new JMenuBar();
		mainMenuBar.add(createFileMenu(actions));
		mainMenuBar.add(createViewMenu(actions, scaleFactor, pictureType, visibleRasterModel, visibleDemoModel));
		mainMenuBar.add(createDataMenu(actions, scaleFactor, pictureType));
		mainMenuBar.add(createWindowMenu(actions));
		mainMenuBar.add(createHelpMenu(actions));
		// Both panels get identical bindings, so the raster-move keystrokes work through either of
		// them.
		createMoveRasterKeyBindings(actions, actions.drawingsPanel);
		createMoveRasterKeyBindings(actions, actions.graphicsPanel);
		return mainMenuBar;
	}

	private static JMenu createFileMenu(Actions actions) {
		JMenu fileMenu = createMenuWithProps(ActionProps.FileMenu);

		// New, Open, Open Resource, Save and Save As are added only when hasFileAccess is set;
		// Export, Close, Page Setup, Print and Exit are always added.
		if (Actions.hasFileAccess)
			addActionToMenu(fileMenu, actions.getFileNewQuaredex());

		if (Actions.hasFileAccess)
			addActionToMenu(fileMenu, actions.getFileNewPinPointsFile());

		if (Actions.hasFileAccess)
			addActionToMenu(fileMenu, actions.getFileOpen());
		
		if (Actions.hasFileAccess)
			addActionToMenu(fileMenu, actions.getFileOpenResource());
		
		
		if (Actions.hasFileAccess)
			addActionToMenu(fileMenu, actions.getFileSave());

		if (Actions.hasFileAccess)
			addActionToMenu(fileMenu, actions.getFileSaveAs());

		addActionToMenu(fileMenu, actions.getFileExportAs());

		addActionToMenu(fileMenu, actions.getFileClose());

		fileMenu.addSeparator();

		addActionToMenu(fileMenu, actions.getFilePageSetup());

		addActionToMenu(fileMenu, actions.getFilePrint());

		fileMenu.addSeparator();

		addActionToMenu(fileMenu, actions.getFileExit());
		return fileMenu;
	}

	private static JMenu createViewMenu(Actions actions, double scaleFactor,
			PictureType pictureType, ToggleButtonModel visibleRasterModel, ToggleButtonModel visibleDemoModel) {
		JMenu viewMenu = createMenuWithProps(ActionProps.ViewMenu);
		viewMenu.add(createViewZoomSubmenu(actions, scaleFactor));
		// Because the item uses visibleRasterModel as its model, its checked state and the raster
		// visibility held there are one and the same.
		JCheckBoxMenuItem cbmiShowRaster = new JCheckBoxMenuItem();
		cbmiShowRaster.setModel(visibleRasterModel);
		setActionProps(cbmiShowRaster, ActionProps.ViewShowRaster);
		viewMenu.add(cbmiShowRaster);
		viewMenu.add(new JMenuItem(actions.getViewRasterSettings()));
		viewMenu.add(new JMenuItem(actions.getViewLayerSettings()));
		viewMenu.add(new JMenuItem(actions.getViewFixtureSettings()));
		// The pitch settings item exists only when hasBombs is set.
		if (Actions.hasBombs) { 
			viewMenu.add(new JMenuItem(actions.getViewPitchSettings()));
		}
		return viewMenu;
	}

	private static JMenu createDataMenu(Actions actions, double scaleFactor,
			PictureType pictureType) {
		JMenu menuData = createMenuWithProps(ActionProps.DataMenu);
		// The group keeps the eleven picture-type items below mutually exclusive.
		ButtonGroup pictureTypeChoices = new ButtonGroup();

		addPictureTypeToMenu(menuData, pictureTypeChoices, actions,
				pictureType, ActionProps.DataScale8,
				PictureType.HENKEL8_DIAGRAM);
		addPictureTypeToMenu(menuData, pictureTypeChoices, actions,
				pictureType, ActionProps.DataScale4,
				PictureType.HENKEL4_DIAGRAM);
		addPictureTypeToMenu(menuData, pictureTypeChoices, actions,
				pictureType, ActionProps.DataStrLen8,
				PictureType.STRING_LENGTH_8_DIAGRAM);
		addPictureTypeToMenu(menuData, pictureTypeChoices, actions,
				pictureType, ActionProps.DataStrLen4,
				PictureType.STRING_LENGTH_4_DIAGRAM);
		addPictureTypeToMenu(menuData, pictureTypeChoices, actions,
				pictureType, ActionProps.DataStrGauge8,
				PictureType.STRING_GAUGE_8_DIAGRAM);
		addPictureTypeToMenu(menuData, pictureTypeChoices, actions,
				pictureType, ActionProps.DataStrGauge4,
				PictureType.STRING_GAUGE_4_DIAGRAM);
		addPictureTypeToMenu(menuData, pictureTypeChoices, actions,
				pictureType, ActionProps.DataStrTen8,
				PictureType.STRING_TENSION_8_DIAGRAM);
		addPictureTypeToMenu(menuData, pictureTypeChoices, actions,
				pictureType, ActionProps.DataStrTen4,
				PictureType.STRING_TENSION_4_DIAGRAM);
		addPictureTypeToMenu(menuData, pictureTypeChoices, actions,
				pictureType, ActionProps.DataStrAngle,
				PictureType.STRING_ANGLE_DIAGRAM);
		addPictureTypeToMenu(menuData, pictureTypeChoices, actions,
				pictureType, ActionProps.DataKeyBalance,
				PictureType.KEY_BALANCE_DIAGRAM);
		addPictureTypeToMenu(menuData, pictureTypeChoices, actions,
				pictureType, ActionProps.DataRackPattern, PictureType.RACKPATTERN);
		
		return menuData;
	}

	private static JMenu createViewZoomSubmenu(Actions actions,
			double scaleFactor) {
		JMenu viewZoom = createMenuWithProps(ActionProps.ViewZoomMenu);
		// Only one of the five zoom items can be selected at a time.
		ButtonGroup zoomChoices = new ButtonGroup();
		addActionToButtonGroupZoomMenu(viewZoom, zoomChoices, actions
				.getZoomFitToFrame(), scaleFactor);
		addActionToButtonGroupZoomMenu(viewZoom, zoomChoices, actions
				.getZoomOneToOne(), scaleFactor);
		addActionToButtonGroupZoomMenu(viewZoom, zoomChoices, actions
				.getZoomOneToTwo(), scaleFactor);
		addActionToButtonGroupZoomMenu(viewZoom, zoomChoices, actions
				.getZoomOneToFour(), scaleFactor);
		addActionToButtonGroupZoomMenu(viewZoom, zoomChoices, actions
				.getZoomOneToEight(), scaleFactor);
		return viewZoom;
	}

	/**
	 * Select picture type by selecting a predefined submenu.
	 * 
	 * @param menu
	 *            Main data menu.
	 * @param viewTypesGroup
	 *            Button group.
	 * @param actions
	 *            Action container.
	 * @param pictureType
	 *            Picture type.
	 * @param actionProps
	 *            Action props.
	 * @param item
	 *            Model type.
	 */
	private static void addPictureTypeToMenu(JMenu menu,
			ButtonGroup viewTypesGroup, Actions actions,
			PictureType pictureType, ActionProps actionProps, PictureType item) {
		// The item gets no Action; it is wired through a listener, and its appearance is set
		// separately from actionProps.
		JRadioButtonMenuItem type = new JRadioButtonMenuItem();
		type.addActionListener(actions.getPictureType(item));
		setActionProps(type, actionProps);
		viewTypesGroup.add(type);
		menu.add(type);
		// Selection is set after joining the group, and only the item whose type equals the
		// current pictureType is selected. If pictureType matches none of the eleven items, none
		// is selected.
		type.setSelected(pictureType == item);
	}

	private static JMenu createWindowMenu(Actions actions) {
		JMenu windowMenu = createMenuWithProps(ActionProps.WindowMenu);
		addActionToMenu(windowMenu, actions.getWindowNew());
		return windowMenu;
	}

	private static JMenu createHelpMenu(Actions actions) {
		JMenu helpMenu = createMenuWithProps(ActionProps.HelpMenu);
		addActionToMenu(helpMenu, actions.getHelpLaunchHelp());
		Action helpAction = actions.getHelpActiveInfo();
		JCheckBoxMenuItem activeInfoCheckbox = new JCheckBoxMenuItem(helpAction);
		// Swapping in activeInfoModel makes this checkbox share its checked state with the
		// toolbar's active-info toggle. The action's icon is removed afterwards so the item shows
		// text only.
		activeInfoCheckbox.setModel(actions.getModel().activeInfoModel);
		activeInfoCheckbox.setIcon(null);
		helpMenu.add(activeInfoCheckbox);
		addActionToMenu(helpMenu, actions.getHelpAbout());
		return helpMenu;
	}


	private static void createMoveRasterKeyBindings(Actions actions,
			JComponent comp) {
		comp.setFocusable(true);
		// WHEN_IN_FOCUSED_WINDOW makes the binding fire while focus is anywhere in the window, not
		// only on this component.
		InputMap imap = comp.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
		ActionMap amap = comp.getActionMap();

		KeyStroke key = KeyStroke.getKeyStroke(KeyEvent.VK_LEFT,
				InputEvent.ALT_DOWN_MASK);
		// The KeyStroke object itself serves as the shared key that links the input map entry to
		// the action map entry.
		imap.put(key, key);
		amap.put(key, actions.getMoveRasterLeft());

		key = KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, InputEvent.ALT_DOWN_MASK);
		imap.put(key, key);
		amap.put(key, actions.getMoveRasterRight());

		key = KeyStroke.getKeyStroke(KeyEvent.VK_UP, InputEvent.ALT_DOWN_MASK);
		imap.put(key, key);
		amap.put(key, actions.getMoveRasterUp());

		key = KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, InputEvent.ALT_DOWN_MASK);
		imap.put(key, key);
		amap.put(key, actions.getMoveRasterDown());
	}



	// Action convenience methods /////////////////////////////////////////////////

	private static void addActionToMenu(JMenu menu, Action action) {
		JMenuItem menuItem = new JMenuItem(action);
		// The action may carry an icon; clearing it keeps menu items text-only.
		menuItem.setIcon(null);
		menu.add(menuItem);
	}

	private static JMenu createMenuWithProps(ActionProps props) {
		JMenu menu = new JMenu();
		setActionProps(menu, props);
		return menu;
	}

	private static void setActionProps(JMenuItem menu, ActionProps props) {
		menu.setText(props.text);
		menu.setIcon(props.icon);
		// props.mnemonic is unboxed here, so it must not be null.
		menu.setMnemonic(props.mnemonic.intValue());
		menu.setToolTipText(props.tooltip);
		// JMenu does not support accelerators, and calling setAccelerator on one throws an Error,
		// so only plain items receive one.
		if (!(menu instanceof JMenu)) {
			menu.setAccelerator(props.accelerator);
		}
	}

	
	private static void addActionToButtonGroupZoomMenu(JMenu menu,
			ButtonGroup buttonGroup, ViewZoomAction action, double scaleFactor) {
		JRadioButtonMenuItem menuItem = new JRadioButtonMenuItem(action);
		menuItem.setIcon(null);
		menu.add(menuItem);
		buttonGroup.add(menuItem);
		// This uses exact double equality, so an item is selected only when its action's scale
		// factor is identical to scaleFactor. Any other value leaves no zoom item selected.
		menuItem.setSelected(scaleFactor == action.getScaleFactor());
	}
}
