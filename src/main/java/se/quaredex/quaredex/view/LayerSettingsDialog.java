/*
 * Shows one checkbox for each entry in the model's layer map inside a scrolling, titled panel,
 * with a Close button below. Each checkbox uses the map's ToggleButtonModel directly, so ticking
 * it changes that layer's shared visibility state with no listener code here. The constructor
 * stores the model before calling initialize, because building the checkbox column reads the layer
 * map. Initialize then fills the north, center and south areas, and Close disposes the dialog.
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
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.border.TitledBorder;

import se.quaredex.quaredex.model.Model;

public class LayerSettingsDialog extends JDialog {
	private static final long serialVersionUID = 1L;
	JPanel northPanel = new JPanel();

	JPanel centerPanel = new JPanel();

	JPanel southPanel = new JPanel();

	GridBagLayout centerPanelGridBagLayout = new GridBagLayout();

	JLabel descriptionLabel = new JLabel();

	TitledBorder titledCenterPanelBorder;

	JButton closeButton = new JButton();

	/** The quaredex data model. */
	Model model;

	/**
	 * Construct a LayerSettingsDialog.
	 * 
	 * @param owner
	 *            The parent frame.
	 * @param title
	 *            The title for the dialog.
	 * @param modal
	 *            <code>true</code> means modal.
	 * @param model
	 *            The quaredex data model.
	 */
	public LayerSettingsDialog(Frame owner, String title, boolean modal,
			Model model) {
		super(owner, title, modal);
		// This must come before initialize(), since buildCheckboxColumn reads model.getLayerMap();
		// a null model would throw there and end up in the catch below.
		this.model = model;
		// Any exception while building is only printed, which can leave the dialog partly built.
		try {
			initialize();
			pack();
			this.model = model;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void initialize() throws Exception {
		descriptionLabel.setText("");
		northPanel.add(descriptionLabel, null);
		buildCenterPanel();
		buildSouthPanel();
		this.add(northPanel, BorderLayout.NORTH);
		// Only vertical scrolling is offered, so a long layer list grows downward inside a window
		// of fixed width.
		this.add(new JScrollPane(centerPanel, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, 
				JScrollPane.HORIZONTAL_SCROLLBAR_NEVER), BorderLayout.CENTER);
		this.add(southPanel, BorderLayout.SOUTH);
		// Pressing Enter in the dialog triggers Close.
		this.getRootPane().setDefaultButton(closeButton);

	}

	private void buildCenterPanel() {
		centerPanel.setLayout(centerPanelGridBagLayout);
		titledCenterPanelBorder = new TitledBorder(BorderFactory
				.createEtchedBorder(Color.white, Color.gray), "Loaded Layers:");
		centerPanel.setBorder(titledCenterPanelBorder);
		buildCheckboxColumn();
	}

	private void buildSouthPanel() {
		closeButton.setText("Close");
		closeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				closeButton_actionPerformed(ae);
			}
		});
		southPanel.add(closeButton, null);
	}

	/** One checkbox per loaded layer, bound to the layer's visibility model. */
	@SuppressWarnings("unchecked")
	private void buildCheckboxColumn() {
		Map layerMap = model.getLayerMap();
		Set keySet = layerMap.keySet();
		int i = 0;
		for (Iterator it = keySet.iterator(); it.hasNext();) {
			// Keys are cast to String and values to ToggleButtonModel, so a map holding other
			// types throws ClassCastException here.
			String string = (String) it.next();
			JCheckBox jCheckBox = new JCheckBox();
			jCheckBox
					.setModel((JToggleButton.ToggleButtonModel) layerMap.get(string));
			// An empty key is labelled "Base Layer", so the label is never empty and charAt(0)
			// below always has a character; for example, key "" gives mnemonic 'B'.
			String text = string.length() > 0 ? string : "Base Layer";
			jCheckBox.setText(text);
			jCheckBox.setMnemonic(text.charAt(0));
			// Rows are numbered 0, 1, 2… in the map's iteration order.
			addCheckboxRow(i++, jCheckBox);
		}

	}

	private void addCheckboxRow(int row, JCheckBox jCheckBox) {
		// Horizontal insets of 80 pixels on each side give the column its width; there are 3
		// pixels above and below each row.
		Insets insets = new Insets(3, 80, 3, 80);
		centerPanel.add(jCheckBox, //
				new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						insets, 0, 0));
	}

	/**
	 * Callback for close button.
	 * 
	 * @param e
	 *            The action event.
	 */
	void closeButton_actionPerformed(ActionEvent e) {
		dispose();
	}
}
