/*
 * Lazily creates one JavaHelp HelpBroker from the main.hs help set and caches it in a static
 * field, so every later call returns the same broker.
 */
package se.quaredex.quaredex.javahelp;

import java.net.URL;

import javax.help.HelpBroker;
import javax.help.HelpSet;

public class JavaHelpManager {

    private static HelpBroker theHelpBroker = null;
    
    public static HelpBroker getTheHelpBroker() {
        if (theHelpBroker == null) {
            HelpSet myHelpSet = null;
            final URL hsURL;
            // Resolved relative to this class's package on the classpath.
            hsURL = JavaHelpManager.class.getResource("main.hs");
            try {
                myHelpSet = new HelpSet(null, hsURL);
            } catch (Exception ee) {
                // Say what the exception really is
                System.err.println("HelpSet " + ee.getMessage());
                System.err.println("HelpSet " + hsURL + " not found");
                // The cache stays null after a failure, so the next call tries to load the help
                // set again.
                throw new RuntimeException(ee);
            }
    
            // create a help broker
            theHelpBroker = myHelpSet.createHelpBroker();
        }
        return theHelpBroker;
    }
}
