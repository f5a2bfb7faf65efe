/*
 * Builds the main toolbar as buttons that show icons only, each bound to an action from Actions.
 * The file buttons, their trailing separator and the pin-point toggle appear only when
 * hasFileAccess is set. The bomb button appears, after a separator, only when hasBombs is set.
 * Toggle buttons take the passed-in ToggleButtonModel, so their pressed state is shared with other
 * controls, such as the Help menu's active-info checkbox.
 */
package se.quaredex.quaredex.view;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JToggleButton;
import javax.swing.JToggleButton.ToggleButtonModel;
import javax.swing.JToolBar;

import se.quaredex.quaredex.actions.Actions;

public class MainToolBarBuilder {

	
	public static JToolBar build(Actions actions,
			ToggleButtonModel fixturePointSelModel, ToggleButtonModel pinSelModel) {
		JToolBar mainToolBar = new JToolBar();
		if (Actions.hasFileAccess)
			addActionToToolBar(mainToolBar, actions.getFileOpen());
		if (Actions.hasFileAccess)
			addActionToToolBar(mainToolBar, actions.getFileNewPinPointsFile());
		if (Actions.hasFileAccess)
			addActionToToolBar(mainToolBar, actions.getFileSave());
		if (Actions.hasFileAccess)
			mainToolBar.addSeparator();
		addActionToToolBar(mainToolBar, actions.getFilePrint());
		mainToolBar.addSeparator();
		addToggleActionToToolBar(fixturePointSelModel, mainToolBar, actions.getMakeFixturePoint());
		if (Actions.hasFileAccess)
			addToggleActionToToolBar(pinSelModel, mainToolBar, actions.getMakePinPoints());
		if (Actions.hasBombs) {
			mainToolBar.addSeparator();
			addActionToToolBar(mainToolBar, actions.getBomb());
		}
		Action helpAction = actions.getHelpActiveInfo();
		addToggleActionToToolBar(actions.getModel().activeInfoModel, mainToolBar, helpAction);
		addActionToToolBar(mainToolBar, actions.getHelpLaunchHelp());
		return mainToolBar;
	}
	
	private static void addToggleActionToToolBar(ToggleButtonModel model, JToolBar toolBar, Action action) {
		JToggleButton toggleButton = new JToggleButton();
		// The client property is set before setAction, so it is already in place when the action
		// configures the button's text.
		hideActionText(toggleButton);
		toggleButton.setModel(model);
		toggleButton.setAction(action);
		toolBar.add(toggleButton);
	}

	private static void addActionToToolBar(JToolBar toolBar, Action action) {
		JButton button = new JButton();
		hideActionText(button);
		button.setAction(action);
		toolBar.add(button);
	} 
	

	private static void hideActionText(AbstractButton button) {
		// With "hideActionText" set to true, Swing skips the action's name and shows only its
		// icon.
		button.putClientProperty("hideActionText", Boolean.TRUE);
	}

}
