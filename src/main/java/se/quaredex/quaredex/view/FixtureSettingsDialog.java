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
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JToggleButton;
import javax.swing.border.TitledBorder;

import se.quaredex.quaredex.model.Model;

/**
 * The dialog for selecting one of the loaded fixtures.
 */
public class FixtureSettingsDialog extends JDialog {
	
    private static final long serialVersionUID = 1L;

    JPanel northPanel = new JPanel();
    JPanel centerPanel = new JPanel();
    JPanel southPanel = new JPanel();

    GridBagLayout centerPanelGridBagLayout = new GridBagLayout();
    JLabel descriptionLabel = new JLabel();
    TitledBorder titledCenterPanelBorder;

	JButton closeButton = new JButton();
    
    Model model;
    
    
    public FixtureSettingsDialog(Frame parent, String title, boolean modal, Model model) {
        super(parent, title, modal);
        // The model must be set before initialize, which reads the fixture map to build the
        // buttons.
        this.model = model;
        
        try {
        	initialize();
	        pack();
	        
	        this.model = model;
        } 
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

	
    void initialize() throws Exception {
        descriptionLabel.setText("");
        northPanel.add(descriptionLabel, null);
        
        buildCenterPanel();
        buildSouthPanel();

        this.add (northPanel, BorderLayout.NORTH);
        this.add (centerPanel, BorderLayout.CENTER);
        this.add (southPanel, BorderLayout.SOUTH);

        // Pressing Enter closes the dialog.
        this.getRootPane().setDefaultButton (closeButton);

    }

	
    /**
     * Sets up panel, using borders
     */
    private void buildCenterPanel() {
		centerPanel.setLayout (centerPanelGridBagLayout);
		titledCenterPanelBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, Color.gray),"Loaded Fixtures:");
		centerPanel.setBorder (titledCenterPanelBorder);

        
        // Set up a column of radio buttons
        buildRadioButtonColumn();
    }

    
    /**
     * Adds button to panel
     */
    private void buildSouthPanel() {

        closeButton.setText("Close");
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            	closeButton_actionPerformed(e);
            }
        });
        southPanel.add(closeButton, null);
    }

    
    /**
     * Sets up a column of mutually exclusive radio buttons to accommodate
     * the number of loaded fixtures
     */
    private void buildRadioButtonColumn() {
    	
    	// Map keys must be String fixture names and values must be ToggleButtonModel instances, or
    	// the casts below throw ClassCastException. An empty map yields a dialog with no buttons.
    	Map fixtureMap = model.getFixtureMap();
    	Set fixtureNameKeys = fixtureMap.keySet();
    	Iterator fixtureNameIterator = fixtureNameKeys.iterator();
    	// Rows follow the map's key iteration order.
    	int rowCounter = 0;
    	
    	// The group makes the buttons mutually exclusive through their shared models.
    	ButtonGroup radioButtonGroup = new ButtonGroup();
    	
    	// For each fixture, create and add a radio button to the first column
    	while (fixtureNameIterator.hasNext()) {
            
    		// Create radio button
    		JRadioButton button = new JRadioButton();

    		// Look up the button model for the fixture name in the fixture map
            String currentFixtureName = (String) fixtureNameIterator.next();
    		// Each button uses the model stored in the map, so its selection is held there and
    		// survives closing the dialog.
    		JToggleButton.ToggleButtonModel fixtureNameModel = (JToggleButton.ToggleButtonModel) fixtureMap.get(currentFixtureName);

    		// Set button model and associate button's label with fixture name
            button.setModel(fixtureNameModel);
    		// An empty name is shown as "Center Fixture", so the label is never empty.
    		String buttonLabel = currentFixtureName.length() > 0 ? currentFixtureName : "Center Fixture";
    		button.setText(buttonLabel);
            // Safe to index because the label above is never empty.
            button.setMnemonic(buttonLabel.charAt(0));
            
            // Add radio button to panel
            addRadioButtonRow(rowCounter++, button);
            
            // Add button to button group
            radioButtonGroup.add(button); 
    	}
    }

    
    private void addRadioButtonRow(int rowIndex, JRadioButton button) {
        // Left and right insets of 80 pixels widen the dialog around the single narrow column.
        Insets allOverInsets = new Insets(3, 80, 3, 80);
        boolean isVariableLengthRow = false;
        
        int firstColumn = 0;
        double horizontalSpacing = 0;
        double verticalSpacing = 0;
        int horizontalSpan = 1;
        int verticalSpan = 1;
        
        // Add button
        horizontalSpacing = isVariableLengthRow ? 1.0 : 0.0;
        centerPanel.add(button, new GridBagConstraints(firstColumn, rowIndex, horizontalSpan, verticalSpan, horizontalSpacing, 
                verticalSpacing, GridBagConstraints.WEST, GridBagConstraints.NONE, allOverInsets, 0, 0));
    }

    
	void closeButton_actionPerformed(ActionEvent e) {
		dispose();
	}

}
