/*
 * Edits the model's foot length and inches per foot in a dialog. The constructor builds three
 * panels and then packs: a center panel with two text fields filled from the model, an east panel
 * of preset buttons, and a south panel with OK and Cancel. Preset buttons only rewrite the text
 * fields. A document listener on both fields recomputes which presets are enabled after every
 * edit. The model is written only when OK is pressed, and both OK and Cancel dispose of the
 * dialog.
 */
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

import se.quaredex.quaredex.model.Foot;
import se.quaredex.quaredex.model.Model;
import se.quaredex.quaredex.view.util.DoubleDocument;

/**
 * The model is read only while the center panel is built, so the open fields do not follow later
 * changes to the model.
 */
public class RasterSettingsDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	JPanel northPanel = new JPanel();
	JPanel centerPanel = new JPanel();
	JPanel southPanel = new JPanel();
	JPanel eastPanel = new JPanel();
	GridBagLayout centerPanelGridBagLayout = new GridBagLayout();
	GridBagLayout eastPanelGridBagLayout = new GridBagLayout();
	JLabel descriptionLabel = new JLabel();
	TitledBorder titledCenterPanelBorder;
	TitledBorder titledEastPanelBorder;
	JLabel footLengthLabel = new JLabel();
	JLabel inchesPerFootLabel = new JLabel();
	JTextField footLengthTextField = new JTextField();
	JTextField inchesPerFootTextField = new JTextField();
	JButton okButton = new JButton();
	JButton cancelButton = new JButton();
	JButton swedishButton = new JButton();
	JButton hamburgButton = new JButton();
	JButton metricButton = new JButton();
	/**
	 * Each text field gets its own document so that the listener added in initialize sees every
	 * change, whether it is typed or set by a preset button.
	 */
	DoubleDocument footLengthDocument = new DoubleDocument();
	DoubleDocument inchesPerFootDocument = new DoubleDocument();

	Model model;

	/**
	 * Constructor
	 */
	public RasterSettingsDialog(Frame frame, String title, boolean modal,
			Model model) {
		super(frame, title, modal);
		// The model is needed while building the panels
		this.model = model;

		// Pack (layout) frame elements
		try {
			initialize();
			pack();
		} catch (Exception ex) {
			// A failure while building is only printed, so the constructor still returns a dialog
			// that may be partly built and never packed.
			ex.printStackTrace();
		}
	}

	/**
	 * Builds the panels and registers the listeners
	 */
	void initialize() throws Exception {

		// NORTH
		descriptionLabel.setText("");
		northPanel.add(descriptionLabel, null);

		// CENTER
		buildCenterPanel();

		// SOUTH
		buildSouthPanel();

		// EAST
		buildEastPanel();

		this.add(northPanel, BorderLayout.NORTH);
		this.add(southPanel, BorderLayout.SOUTH);
		this.add(centerPanel, BorderLayout.CENTER);
		this.add(eastPanel, BorderLayout.EAST);

		// Feature: Press 'Enter' = press 'OK'
		this.getRootPane().setDefaultButton(okButton);

		// Set the initial enabled state of the preset buttons.
		updateButtonEnable();

		// Listen for changes to the text fields, to update some buttons'
		// enabled state.
		DocumentListener listener = new DocumentListener() {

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
		// The listeners are registered after the fields already hold the model values, so the
		// initial fill does not fire them; the explicit call above covers that first state.
		footLengthDocument.addDocumentListener(listener);
		inchesPerFootDocument.addDocumentListener(listener);
	}

	/**
	 * Disables the Swedish button if the given text of footLength equals 296.9.
	 * Similar for Hamburg. The metric button is disabled if both texts fields
	 * match 100 and 10.
	 * 
	 */
	private void updateButtonEnable() {
		String footLengthText = footLengthTextField.getText();
		String inchesPerFootText = inchesPerFootTextField.getText();
		double footLength = DoubleDocument.doubleFromString(footLengthText);
		double inchesPerFoot = DoubleDocument.doubleFromString(inchesPerFootText);

		// This is an exact double comparison. "296.90" still disables the button, but "296.899"
		// does not.
		swedishButton.setEnabled(footLength != Foot.SWEDISH);
		// The Swedish and Hamburg presets compare only the foot length. With a matching length but
		// a different inches value they stay disabled, even though pressing them would set the
		// inches to 12.
		hamburgButton.setEnabled(footLength != Foot.HAMBURG);
		// Metric stays enabled until both fields match its preset. For example, a length equal to
		// Foot.METRIC with inches 12 keeps it enabled, since pressing it would still change the
		// inches to 10.
		metricButton.setEnabled(footLength != Foot.METRIC || inchesPerFoot != 10.0);
	}

	/**
	 * Builds the center panel
	 */
	private void buildCenterPanel() {
		centerPanel.setLayout(centerPanelGridBagLayout);
		titledCenterPanelBorder = new TitledBorder(BorderFactory
				.createEtchedBorder(Color.white, Color.gray),
				"Raster Settings:");
		centerPanel.setBorder(titledCenterPanelBorder);
		int row = 0;

		footLengthLabel.setText("Length of a foot (mm):");
		addLabelTextfieldRow(row++, footLengthLabel, footLengthTextField);
		// The document must be installed before setText; otherwise the model value would go into
		// the field's default document and be lost when that document is replaced.
		footLengthTextField.setDocument(footLengthDocument);
		// Concatenating with the empty string turns the model number into its default Java string
		// form, which doubleFromString parses back when buttons are compared or values are saved.
		footLengthTextField.setText("" + model.getFootLength());

		inchesPerFootLabel.setText("Inches per foot:");
		addLabelTextfieldRow(row++, inchesPerFootLabel, inchesPerFootTextField);
		inchesPerFootTextField.setDocument(inchesPerFootDocument);
		inchesPerFootTextField.setText("" + model.getInchesPerFoot());
	}

	/**
	 * Builds the south panel
	 */
	private void buildSouthPanel() {
		okButton.setText("OK");
		okButton.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				okButton_actionPerformed(e);
			}
		});
		cancelButton.setText("Cancel");
		cancelButton.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				cancelButton_actionPerformed(e);
			}
		});
		southPanel.add(okButton, null);
		southPanel.add(cancelButton, null);
	}

	/**
	 * Builds the east panel
	 */
	private void buildEastPanel() {
		Insets margin = new Insets(5, 5, 5, 5);
		eastPanel.setLayout(eastPanelGridBagLayout);
		titledEastPanelBorder = new TitledBorder(BorderFactory
				.createEtchedBorder(Color.white, Color.gray),
				"Predefined Values:");
		eastPanel.setBorder(titledEastPanelBorder);
		int row = 0;

		swedishButton.setText("Swedish Foot");
		// The three preset buttons share column 0 with horizontal fill, so they all stretch to the
		// width of the widest button.
		eastPanel.add(swedishButton, new GridBagConstraints(0, row, 1, 1, 0, 0,
				GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, margin, 0,
				0));
		swedishButton.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				swedishButton_actionPerformed(e);
			}
		});
		row += 1;

		hamburgButton.setText("Hamburg Foot");
		eastPanel.add(hamburgButton, new GridBagConstraints(0, row, 1, 1, 0, 0,
				GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL, margin, 0,
				0));
		hamburgButton.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				hamburgButton_actionPerformed(e);
			}
		});
		row += 1;

		metricButton.setText("Decimeter/Centimeter");
		eastPanel.add(metricButton, new GridBagConstraints(0, row, 1, 1, 0, 0,
				GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL, margin, 0,
				0));
		metricButton.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				metricButton_actionPerformed(e);
			}
		});
	}

	/**
	 * Adds a row with a Label and TextBox to the center panel of the window
	 */
	private void addLabelTextfieldRow(int row, JLabel label, JTextField textField) {
		Insets margin = new Insets(5, 5, 5, 5);
		// Labels sit right-aligned at their natural size in column 0, next to their field.
		centerPanel.add(label, new GridBagConstraints(0, row, 1, 1, 0, 0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, margin, 0, 0));
		// Weight 1 gives all extra horizontal space to the text field column, and 60 pixels of
		// internal padding widen each field beyond its preferred size.
		centerPanel.add(textField, new GridBagConstraints(1, row, 1, 1, 1, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, margin, 60, 0));
	}

	/**************************************************************************
	 * User Events
	 *************************************************************************/

	/**
	 * Updates model with new values before closing
	 */
	void okButton_actionPerformed(ActionEvent e) {
		model.setFootLength(DoubleDocument.doubleFromString(footLengthTextField
				.getText()));
		// The inches value is parsed as a double and then truncated toward zero by the cast, so
		// "12.7" is stored as 12.
		model.setInchesPerFoot((int) DoubleDocument
				.doubleFromString(inchesPerFootTextField.getText()));
		// Both setters run before dispose, so the model is updated before the dialog closes.
		// Cancel skips them and leaves the model as it was.
		dispose();
	}

	/**
	 * User pressed Cancel
	 */
	void cancelButton_actionPerformed(ActionEvent e) {
		dispose();
	}

	/**
	 * User pressed Swedish Foot button
	 */
	void swedishButton_actionPerformed(ActionEvent e) {
		// Setting both fields fires the document listener, so this preset's own button ends up
		// disabled once its values are in place.
		footLengthTextField.setText("" + Foot.SWEDISH);
		inchesPerFootTextField.setText("12");
		// Focus moves to OK, the dialog's default button, so the next Enter or Space confirms the
		// preset without returning to the fields.
		okButton.requestFocus();
	}

	/**
	 * User pressed Hamburg Foot button
	 */
	void hamburgButton_actionPerformed(ActionEvent e) {
		footLengthTextField.setText("" + Foot.HAMBURG);
		inchesPerFootTextField.setText("12");
		okButton.requestFocus();
	}

	/**
	 * User pressed Metric button
	 */
	void metricButton_actionPerformed(ActionEvent e) {
		// Metric writes 10 inches per foot rather than 12, which is why updateButtonEnable checks
		// both fields before disabling the metric button.
		footLengthTextField.setText("" + Foot.METRIC);
		inchesPerFootTextField.setText("10");
		okButton.requestFocus();
	}

}
