/*
 * Asks for seven corpus measurements in millimetres, one text field per row. On OK it parses each
 * field with DoubleDocument.doubleFromString, builds a Corpus from the values, wraps its item in a
 * new DataItemFile and adds that file to the model before closing. Cancel closes the dialog
 * without touching the model.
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
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import se.quaredex.quaredex.model.Corpus;
import se.quaredex.quaredex.model.DataItemFile;
import se.quaredex.quaredex.model.Model;
import se.quaredex.quaredex.view.util.DoubleDocument;

public class CorpusDialog extends JDialog
{
    private static final long serialVersionUID = 1L;

    JPanel northPanel = new JPanel();
    JPanel centerPanel = new JPanel();
    JPanel southPanel = new JPanel();

    GridBagLayout centerPanelGridBagLayout = new GridBagLayout();
    JLabel descriptionLabel = new JLabel();
    TitledBorder titledCenterPanelBorder;

    JLabel baksargLabel = new JLabel();
    JLabel sidosargLabel = new JLabel();
    JLabel vansterFramsargLabel = new JLabel();
	JLabel hogerFramsargLabel = new JLabel();
    JLabel klavlistdjupLabel = new JLabel();
    JLabel sargensTjocklekLabel = new JLabel();
    JLabel klavlistensTjocklekLabel = new JLabel();
    
    JTextField baksargTextField = new JTextField();
    JTextField sidosargTextField = new JTextField();
    JTextField vansterFramsargTextField = new JTextField();
    JTextField hogerFramsargTextField = new JTextField();
    JTextField klavlistdjupTextField = new JTextField();
    JTextField sargensTjocklekTextField = new JTextField();
    JTextField klavlistensTjocklekTextField = new JTextField();

	JButton okButton = new JButton();
	JButton cancelButton = new JButton();

    
    /**
     * Receives the new item file when OK is pressed. It is set before initialize() runs.
     */
    Model model;

    public CorpusDialog(Frame parent, String title, boolean modal, Model model)
    {
        super(parent, title, modal);
        this.model = model;
        
        try 
        {
        	// pack() is inside the try, so if initialize() fails the dialog is left unsized as
        	// well as incomplete.
        	initialize();
	        pack();
        } 
        catch (Exception ex) 
        {
            ex.printStackTrace();
        }
    }

    void initialize() throws Exception
    {
        descriptionLabel.setText ("Enter your measured values and press OK.");
        northPanel.add (descriptionLabel, null);
        buildCenterPanel();
        buildSouthPanel();

        this.add (northPanel, BorderLayout.NORTH);
        this.add (southPanel, BorderLayout.SOUTH);
        this.add (centerPanel, BorderLayout.CENTER);

        // With OK as the root pane's default button, pressing Enter in any field creates the
        // corpus just as clicking OK does.
        this.getRootPane().setDefaultButton (okButton);
    }

    private void buildCenterPanel()
    {
		centerPanel.setLayout (centerPanelGridBagLayout);
		// The border title is the only place that gives the unit of the entered values.
		titledCenterPanelBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, Color.gray),"Measured Corpus Values (mm)");
		centerPanel.setBorder (titledCenterPanelBorder);
        // Each row call takes the current rowIndex and then increments it, so the seven fields
        // fill grid rows 0 to 6 in the order written here.
        int rowIndex = 0;
        
		baksargLabel.setText ("Baksarg:");
		addLabelTextfieldRow(rowIndex++, baksargLabel, baksargTextField);
        
		sidosargLabel.setText ("Sidosarg:");
        addLabelTextfieldRow(rowIndex++, sidosargLabel, sidosargTextField);
        
		vansterFramsargLabel.setText ("Vänster framsarg:");
        addLabelTextfieldRow(rowIndex++, vansterFramsargLabel, vansterFramsargTextField);
        
        hogerFramsargLabel.setText ("Höger framsarg:");
        addLabelTextfieldRow(rowIndex++, hogerFramsargLabel, hogerFramsargTextField);
        
        klavlistdjupLabel.setText ("Klavlistdjup:");
        addLabelTextfieldRow(rowIndex++, klavlistdjupLabel, klavlistdjupTextField);
        
		sargensTjocklekLabel.setText ("Sargens tjocklek:");
		addLabelTextfieldRow(rowIndex++, sargensTjocklekLabel, sargensTjocklekTextField);
        
        klavlistensTjocklekLabel.setText ("Klavlistens tjocklek:");
        addLabelTextfieldRow(rowIndex++, klavlistensTjocklekLabel, klavlistensTjocklekTextField);
		
    }

    private void buildSouthPanel()
    {
        okButton.setText ("OK");
        okButton.addActionListener(new ActionListener()
        {
			public void actionPerformed(ActionEvent e)
			{
				okButton_actionPerformed(e);
			}
        });
        
		cancelButton.setText ("Cancel");
		cancelButton.addActionListener(new ActionListener()
        {
			public void actionPerformed(ActionEvent e)
			{
				cancelButton_actionPerformed(e);
			}
		});
        southPanel.add(okButton, null);
        southPanel.add(cancelButton, null);
    }

    private void addLabelTextfieldRow(int row, JLabel label, JTextField textField)
    {
        Insets allOverInsets = new Insets(5, 5, 5, 5);
        boolean isVariableLengthRow = true;
        int textFieldPadding = 60;
        
        int column = 0;
        double horizontalSpacing = 0;
        double verticalSpacing = 0;
        int horizontalSpan = 1;
        int verticalSpan = 1;
        
        // Column 0 holds the label. It is right-aligned, keeps its natural size and has weightx 0,
        // so it takes no extra width.
        centerPanel.add (label, new GridBagConstraints(column++, row, horizontalSpan, verticalSpan, horizontalSpacing, 
                verticalSpacing, GridBagConstraints.EAST, GridBagConstraints.NONE, allOverInsets, 0, 0));
        
        // With isVariableLengthRow fixed at true, the text field gets weightx 1.0 and, with
        // HORIZONTAL fill, takes all the extra width when the dialog is widened.
        horizontalSpacing = isVariableLengthRow ? 1.0 : 0.0;
        // The ipadx of 60 adds 60 pixels to the field's minimum width, so empty fields still have
        // room to type in.
        centerPanel.add (textField, new GridBagConstraints(column++, row, horizontalSpan, verticalSpan, horizontalSpacing,
                verticalSpacing, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, allOverInsets, textFieldPadding, 0));
        // The document is replaced after the field is added. The field is still empty at that
        // point, so nothing typed is lost.
        textField.setDocument(new DoubleDocument());
        
    }

    void okButton_actionPerformed(ActionEvent e)
	{
		// The fields are passed top to bottom, in the same order as the rows above. This must
		// match the parameter order of the Corpus constructor.
		Corpus corpus = new Corpus(
				DoubleDocument.doubleFromString(baksargTextField.getText()),
				DoubleDocument.doubleFromString(sidosargTextField.getText()),
				DoubleDocument.doubleFromString(vansterFramsargTextField.getText()),
				DoubleDocument.doubleFromString(hogerFramsargTextField.getText()),
				DoubleDocument.doubleFromString(klavlistdjupTextField.getText()),
				DoubleDocument.doubleFromString(sargensTjocklekTextField.getText()),
				DoubleDocument.doubleFromString(klavlistensTjocklekTextField.getText())
				);
		// A new file without name or DXF, shown as "<new>", draws the corpus outline.
		DataItemFile dataItemFile = new DataItemFile(null, null);
		// The DataItemFile carries only the item derived from the corpus measurements.
		dataItemFile.setItem(corpus.getItem());
		// The file is added to the model before the dialog is disposed, so the new file is already
		// in the model when the dialog closes.
		model.addItemFile(dataItemFile);
		dispose();
	}

	void cancelButton_actionPerformed(ActionEvent e)
	{
		dispose();
	}

	// Performs the special action of [enter] in textfield
	void XXXjTextField2_keyPressed(KeyEvent e)
	{
	    // Press OK when ENTER is pressed in textfield
		if (e.getKeyCode() == KeyEvent.VK_ENTER)
		{
			okButton.doClick();
		}
	}
	
}
