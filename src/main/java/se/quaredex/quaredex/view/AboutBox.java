/*
 * Builds a fixed-size About dialog with the large application icon on the left and a one-column
 * list of text lines on the right. The version, build and file-compatibility lines are read from
 * VersionProperties each time the dialog is built, and the Java runtime version comes from the
 * system property "java.version". An Ok button at the bottom disposes the dialog.
 */
package se.quaredex.quaredex.view;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;

import se.quaredex.quaredex.model.VersionProperties;
import se.quaredex.quaredex.view.images.Icons;

public class AboutBox extends JDialog
{
    private static final long serialVersionUID = 1L;

    public AboutBox(Frame parent)
    {
        super (parent);
        // Enables window events for this dialog even when no window listener is registered.
        enableEvents (AWTEvent.WINDOW_EVENT_MASK);
        // Any exception from building the panels, including a runtime exception from loading the
        // version properties, is only printed. pack() still runs, so the dialog opens with
        // whatever was added before the failure.
        try { initialize(); }
        catch (Exception exception) { exception.printStackTrace(); }
        pack();
    }

    private void initialize() throws Exception 
    {
        this.setTitle ("About Quaredex");
        this.setResizable (false);
		// Closing the window releases the dialog in the same way as the Ok button.
		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        JPanel upperPanel = createUpperPanel();
        JPanel lowerPanel = createLowerPanel();

        // The upper panel goes to NORTH and the button panel to SOUTH, and nothing is placed in
        // CENTER.
        this.add(upperPanel, BorderLayout.NORTH);
        this.add(lowerPanel, BorderLayout.SOUTH);
    }

    /**
     * OK button
     */
    private JPanel createLowerPanel()
    {
        JPanel panel = new JPanel();
        JButton okButton = new JButton();
        okButton.setText ("Ok");
        okButton.addActionListener(new OkActionListener());
        okButton.setToolTipText ("Close Dialog");
        panel.add (okButton, null);
        return panel;
    }

    /**
     * Creates text fields for aboutBox info (created as separate jlabels) and large icon.
     * NOTE: version info fetched from VersionProperties at 'runtime'.
     * Includes information about version of java installation.
     */
    private JPanel createUpperPanel()
    {
        JPanel panel1 = createUpperleftPanel();
        JPanel panel2 = createUpperrightPanel();
        JPanel insetPanel3 = new JPanel();
        insetPanel3.setLayout (new BorderLayout());
        // The icon panel sits on the WEST side and the text panel on the EAST side of the same
        // row.
        insetPanel3.add (panel1, BorderLayout.WEST);
        insetPanel3.add (panel2, BorderLayout.EAST);
        return insetPanel3;
    }

    private JPanel createUpperrightPanel()
    {
        JPanel panel2 = new JPanel();

        JLabel productNameLabel = new JLabel("Quaredex");
        productNameLabel.setFont(new Font("Dialog", Font.BOLD, 14));
        panel2.add(productNameLabel, null);
                
        JLabel authorLabel = new JLabel("by Alex Morgan and Robin Ellis");
        JLabel collaborationLabel = new JLabel("in collaboration with");
        JLabel museumLabel = new JLabel("The Stockholm Music and Theatre Museum");
        panel2.add(authorLabel, null);
        panel2.add(collaborationLabel, null);
        panel2.add(museumLabel, null);
        panel2.add(new JSeparator(), null);

        // String concatenation turns a missing key into the text "null", so a missing build or
        // build-date entry shows as "Build null" instead of failing.
        JLabel versionLabel = new JLabel("Version "+VersionProperties.getVersionBase()+" "+VersionProperties.getVersionAttribute()+", Build "+VersionProperties.getVersionBuild()+", "+VersionProperties.getVersionBuildDate());
        // Both compatibility getters parse the property with Double.valueOf. A missing or
        // non-numeric entry therefore throws, and the constructor's catch handles it. A value of
        // "2" is shown as "2.0".
        JLabel dataCompatibilityLabel = new JLabel("Data file compatibility: Version "+VersionProperties.getVersionDataCompatibility());
        JLabel pinpointsCompatibilityLabel = new JLabel("Pinpoints file compatibility: Version "+VersionProperties.getVersionPinpointsCompatibility());
        panel2.add(versionLabel, null);
        panel2.add(dataCompatibilityLabel, null);
        panel2.add(pinpointsCompatibilityLabel, null);
        panel2.add(new JSeparator(), null);
        
        panel2.add(new JLabel("JRE version "+System.getProperty("java.version")), null);
        
        GridLayout gridLayout1 = new GridLayout();
        // The row count is taken after every label and separator has been added: 10 here, namely 4
        // text lines, a separator, 3 version lines, a separator and the JRE line. With a fixed row
        // count, GridLayout opens a second column if a component is added after this point, so any
        // new line must be added above.
        gridLayout1.setRows (panel2.getComponentCount());
        gridLayout1.setColumns (1);
        panel2.setLayout (gridLayout1);
        // The 60-pixel left inset sets the gap between the icon and the text.
        panel2.setBorder (BorderFactory.createEmptyBorder(10, 60, 10, 10));

        return panel2;
    }

    private JPanel createUpperleftPanel()
    {
        JPanel panel1 = new JPanel();
        JLabel imageLabel = new JLabel();
        imageLabel.setIcon (Icons.largeApplicationIcon());
        panel1.setBorder (BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panel1.add (imageLabel, null);
        return panel1;
    }

	/**
	 * Close dialog box when button is pressed.
	 */
    private class OkActionListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            // dispose() refers to the enclosing AboutBox, because this is an inner class.
            dispose();
        }
    }

	
}
