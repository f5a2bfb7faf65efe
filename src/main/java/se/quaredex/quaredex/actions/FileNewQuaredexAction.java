/*
 * Opens a dialog for defining a new corpus when the New Quaredex action fires. The constructor
 * binds the action to the FileNewQuaredex properties and keeps the frame and model. Each
 * actionPerformed builds a fresh CorpusDialog over that model, places it relative to the frame and
 * shows it.
 */
package se.quaredex.quaredex.actions;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import se.quaredex.quaredex.model.Model;
import se.quaredex.quaredex.view.CorpusDialog;
import se.quaredex.quaredex.view.PropsAbstractAction;
import se.quaredex.quaredex.view.util.ViewUtils;

@SuppressWarnings("serial")
class FileNewQuaredexAction extends PropsAbstractAction {
	private final Frame mainFrame;
	private final Model model;

	public FileNewQuaredexAction(Frame frm, Model model) {
		super(ActionProps.FileNewQuaredex);
		mainFrame = frm;
		this.model = model;
	}

	@Override
	public void actionPerformed(ActionEvent ev) {
		fileNewQuaredex(mainFrame, model);
	}

	private static void fileNewQuaredex(Frame mainFrame, Model model) {
		CorpusDialog dlg = new CorpusDialog(mainFrame, "Quaredex - New Corpus", true, model);

		ViewUtils.placeDialog(dlg, mainFrame);

		dlg.setVisible(true);
	}

}
