package se.quaredex.quaredex.view;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import se.quaredex.quaredex.model.Model;
import se.quaredex.quaredex.model.Pitch;
import se.quaredex.quaredex.view.util.DoubleDocument;

public class PitchSettingsDialog extends JDialog {
	private static final long serialVersionUID = 1L;
	/**
	 * Starts at Pitch.FIRST, supplies the initial text of the field, and receives the value parsed
	 * by Apply or OK.
	 */
	private double FIXME_PITCH = Pitch.FIRST;
	JPanel northPanel = new JPanel();
	JPanel centerPanel = new JPanel();
	JPanel southPanel = new JPanel();
	JPanel eastPanel = new JPanel();
	GridBagLayout centerPanelGridBagLayout = new GridBagLayout();
	GridBagLayout eastPanelGridBagLayout = new GridBagLayout();
	JLabel descriptionLabel = new JLabel();
	TitledBorder titledCenterPanelBorder;
	TitledBorder titledEastPanelBorder;
	JLabel pitchLabel = new JLabel();
	JTextField pitchTextField = new JTextField();
	JButton okButton = new JButton();
	JButton applyButton = new JButton();
	JButton cancelButton = new JButton();
	JButton pitch1Button = new JButton();
	JButton pitch2Button = new JButton();
	JButton pitch3Button = new JButton();
	JButton pitch4Button = new JButton();

	/**
	 * The listener is attached to this document, not to the field, so the field must use it before
	 * any text is set for edits to be seen.
	 */
	DoubleDocument pitchDocument = new DoubleDocument();

	Model model;

	/**
	 * Construct the dialog
	 */
	public PitchSettingsDialog(Frame frame, String title, boolean modal,
			Model model) {
		super(frame, title, modal);
		this.model = model;
		// If initialize throws, the stack trace is printed and the dialog is left partly built and
		// unpacked.
		try {
			initialize();
			pack();
			this.model = model;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	// Component initialization
	void initialize() throws Exception {
		descriptionLabel.setText("");
		northPanel.add(descriptionLabel, null);

		buildCenterPanel();
		buildSouthPanel();
		buildEastPanel();

		this.add(northPanel, BorderLayout.NORTH);
		this.add(southPanel, BorderLayout.SOUTH);
		this.add(centerPanel, BorderLayout.CENTER);
		this.add(eastPanel, BorderLayout.EAST);
		this.getRootPane().setDefaultButton(okButton);
		// The initial text was set in buildCenterPanel before the listener below exists, so this
		// call sets the first enabled state; otherwise all four presets would start enabled.
		updateButtonEnable();

		// Se till att darra komponenterna aktiveras korrekt
		DocumentListener documentListener = new DocumentListener() {

			@Override
			public void insertUpdate(DocumentEvent e) {
				updateButtonEnable();
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				updateButtonEnable();
			}

			@Override
			public void changedUpdate(DocumentEvent e) {
				updateButtonEnable();
			}

		};
		pitchDocument.addDocumentListener(documentListener);

	}

	/**
	 * Uses exact double equality, so only a text that parses to exactly a preset's value disables
	 * that preset's button.
	 */
	private void updateButtonEnable() {
		final double pitch = DoubleDocument.doubleFromString(pitchTextField
				.getText());
		pitch1Button.setEnabled(pitch != Pitch.FIRST);
		pitch2Button.setEnabled(pitch != Pitch.SECOND);
		pitch3Button.setEnabled(pitch != Pitch.THIRD);
		pitch4Button.setEnabled(pitch != Pitch.FOURTH);

	}

	private void buildCenterPanel() {
		centerPanel.setLayout(centerPanelGridBagLayout);
		titledCenterPanelBorder = new TitledBorder(BorderFactory
				.createEtchedBorder(Color.white, Color.gray),
				"Pitch Settings:");
		centerPanel.setBorder(titledCenterPanelBorder);

		// i is the grid row; one row is used here.
		int i = 0;
		pitchLabel.setText("Pitch:");
		addLabelTextfieldRow(i++, pitchLabel, pitchTextField);

		// Installing the document before setText makes the initial text land in pitchDocument
		// rather than in the field's default document.
		pitchTextField.setDocument(pitchDocument);
		pitchTextField.setText("" + FIXME_PITCH);
	}

	private void buildSouthPanel() {
		okButton.setText("OK");
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				okButton_actionPerformed(e);
			}
		});
		applyButton.setText("Apply");
		applyButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				applyButton_actionPerformed(e);
			}
		});
		cancelButton.setText("Cancel");
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cancelButton_actionPerformed(e);
			}
		});
		southPanel.add(okButton, null);
		southPanel.add(applyButton, null);
		southPanel.add(cancelButton, null);

	}

	private void buildEastPanel() {
		// Gives each preset button 5 pixels of space above and below and 30 on each side.
		Insets buttonInsets = new Insets(5, 30, 5, 30);
		eastPanel.setLayout(eastPanelGridBagLayout);
		titledEastPanelBorder = new TitledBorder(BorderFactory
				.createEtchedBorder(Color.white, Color.gray),
				"Predefined Values:");
		eastPanel.setBorder(titledEastPanelBorder);

		int i = 0;
		// The button texts are fixed labels; the value a button applies comes from the Pitch
		// constant passed in its listener.
		pitch1Button.setText("392");
		eastPanel.add(
				pitch1Button,
				new GridBagConstraints(0, i, 1, 1, 0.0, 0.0,
						GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
						buttonInsets, 0, 0));
		pitch1Button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				selectPitchButton_actionPerformed(e, Pitch.FIRST);
			}
		});
		// Each preset takes the next grid row in column 0.
		i++;

		pitch2Button.setText("415");
		eastPanel.add(
				pitch2Button,
				new GridBagConstraints(0, i, 1, 1, 0.0, 0.0,
						GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL,
						buttonInsets, 0, 0));
		pitch2Button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				selectPitchButton_actionPerformed(e, Pitch.SECOND);
			}
		});
		i++;

		pitch3Button.setText("440");
		eastPanel.add(
				pitch3Button,
				new GridBagConstraints(0, i, 1, 1, 0.0, 0.0,
						GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL,
						buttonInsets, 0, 0));
		pitch3Button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				selectPitchButton_actionPerformed(e, Pitch.THIRD);
			}
		});
		i++;

		pitch4Button.setText("466");
		eastPanel.add(
				pitch4Button,
				new GridBagConstraints(0, i, 1, 1, 0.0, 0.0,
						GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL,
						buttonInsets, 0, 0));
		pitch4Button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				selectPitchButton_actionPerformed(e, Pitch.FOURTH);
			}
		});
	}

	/**
	 * The label sits right-aligned in column 0, and the field in column 1 takes all extra width
	 * (weightx 1.0) and is padded 15 pixels wider than its preferred size.
	 */
	private void addLabelTextfieldRow(int i, JLabel label, JTextField textField) {
		Insets labelInsets = new Insets(5, 5, 5, 5);
		Insets textFieldInsets = new Insets(5, 5, 5, 5);
		centerPanel.add(label, new GridBagConstraints(0, i, 1, 1, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, labelInsets, 0, 0));
		centerPanel.add(textField,
				new GridBagConstraints(1, i, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
						GridBagConstraints.HORIZONTAL, textFieldInsets, 15, 0));
	}

	/**
	 * Applies first so the typed value is stored before the dialog is disposed.
	 */
	void okButton_actionPerformed(ActionEvent e) {
		applyButton_actionPerformed(e);
		dispose();
	}

	void applyButton_actionPerformed(ActionEvent e) {
		FIXME_PITCH = DoubleDocument.doubleFromString(pitchTextField
				.getText());
	}

	void cancelButton_actionPerformed(ActionEvent e) {
		dispose();
	}

	/**
	 * setText goes through pitchDocument, so the listener disables the chosen preset at once;
	 * focus then moves to OK instead of staying on a button that is now disabled.
	 */
	void selectPitchButton_actionPerformed(ActionEvent e, double pitch) {
		pitchTextField.setText("" + pitch);
		okButton.requestFocus();
	}

}
