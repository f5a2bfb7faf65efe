package se.quaredex.quaredex.view.util;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;

/**
 * A class containing a function to place dialogs
 * onto the screen with margins on all sides.
 */
public class ViewUtils {

    /**
     * The screen margin as a fraction of the screen size.
     */
    private static final double WINDOW_MARGIN_PERCENT = 0.05;

    /**
     * Sizes a specified dialog to fit within the screen margins and
     * centers it over the main frame, kept inside the margins.
     */
    public static void placeDialog( Dialog win, Frame mainFrame ) {

        Dimension size = win.getPreferredSize();
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

        //+ The margins
        int margw = ( int ) ( screenSize.width * WINDOW_MARGIN_PERCENT );
        // Five percent per side, so a 1920-pixel-wide screen keeps 96 pixels clear on the left and
        // right.
        int margh = ( int ) ( screenSize.height * WINDOW_MARGIN_PERCENT );

        //+ Compute new window size or size of screen minus margins.
        int w = Math.min( size.width, screenSize.width - (2 * margw) );
        // The dialog is only ever shrunk, never grown beyond its preferred size.
        int h = Math.min( size.height, screenSize.height - (2 * margh) );

        //+ Set the size of the window
        win.setSize( w, h );

        final Dimension mainFrameSize = mainFrame.getSize();
        final Point mainFrameLocation = mainFrame.getLocation();
        // Centers the dialog over the main frame before clamping to the margins.
        int x = (mainFrameSize.width - w) / 2 + mainFrameLocation.x;

        // The right clamp runs before the left one, so the left margin wins; since w fits between
        // the margins, both hold.
        if( (x + w) > (screenSize.width - margw) ) {
            x = screenSize.width - margw - w;
        }

        if( x < margw ) {
            x = margw;
        }

        int y = (mainFrameSize.height - h) / 2 + mainFrameLocation.y;

        if( (y + h) > (screenSize.height - margh) ) {
            y = screenSize.height - margh - h;
        }

        if( y < margh ) {
            y = margh;
        }

        win.setLocation( x, y );
    }
}
