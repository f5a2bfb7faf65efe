/*
 * Keeps a single Swing debug frame whose text area collects log text. get() creates it on the
 * first call, and the constructor makes it visible and writes the JRE version before returning.
 * showInfo appends text to that area.
 */
package se.quaredex.quaredex.logging;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

class LogWindow extends JFrame {
    static private LogWindow logWindow = null;
    private static final long serialVersionUID = 1L;

    /**
     * Synchronized so that concurrent first calls cannot create two windows.
     */
    protected static synchronized LogWindow get() {
        if(logWindow==null) {
            logWindow = new LogWindow();
        }
        return logWindow;
    }

    private final JTextArea textArea;

    private LogWindow() {
        super("Debug Window");
        textArea = new JTextArea();
        setSize(600,300);
        add(new JScrollPane(textArea));
        setVisible(true);
        
        showInfo("=== DEBUG === JRE version " + System.getProperty("java.version") + " ===\n");
    }
    
    /** Append text to the debug log. 
     * @param message The string to append.
     */
    public void showInfo(String message) {
        textArea.append(message);
        // Lays out the frame again after the text area grows.
        validate();
    }
}
