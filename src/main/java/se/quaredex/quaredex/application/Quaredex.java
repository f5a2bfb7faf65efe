/*
 * Starts the application: command-line flags set static switches in Actions, then the system look
 * and feel is applied and a first window is created over a new Model.
 */
package se.quaredex.quaredex.application;

import javax.swing.UIManager;

import se.quaredex.quaredex.actions.Actions;
import se.quaredex.quaredex.model.Model;

public class Quaredex {

	public static void main(String[] args) {

		// Flags match exactly and case-sensitively, and unknown arguments are ignored.
		for (String arg : args) {
			if (arg.equals("-fileaccess")) {
				Actions.hasFileAccess = true;
			}

			if (arg.equals("-bombs")) {
				Actions.hasBombs = true;
			}
		}

		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());

			Actions actions = Actions.createNewWindow(new Model());

			// by default, load all bundled files!
			if (!Actions.hasFileAccess) {
				actions.getFileOpenResource().performAction();
			}
		} catch (Exception ex) {
			// Any startup failure is only printed, after which main returns.
			ex.printStackTrace();
		}
	}
}
