/*
 * Static access point for the application's images. The two application icons are read from
 * resources next to this class. The action icons are passed through to one shared loader, and the
 * crosshair cursors are drawn on demand. Callers only use these methods, so changing the loader
 * field switches every action icon to another set at once.
 */
package se.quaredex.quaredex.view.images;

import java.awt.Color;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import se.quaredex.quaredex.view.images.size30x30.ActionIconLoader;

/**
 * A class for loading all the icons and images used in the application.
 */
public class Icons {

    public static ImageIcon largeApplicationIcon() {
        return new ImageIcon(Icons.class.getResource("music.gif"));
    }

    public static ImageIcon smallApplicationIcon() {
        return new ImageIcon(Icons.class.getResource("gicon.gif"));
    }

    public static Icon saveFileAction() {
        return loader.saveFileAction();
    }

    public static Icon openFileAction() {
        return loader.openFileAction();
    }

    public static Icon newPinPointsFileAction() {
        return loader.newPinPointsFileAction();
    }

    public static Icon printAction() {
        return loader.printAction();
    }

    public static Icon helpAction() {
        return loader.helpAction();
    }

    public static Icon helpActiveInfoAction() {
        return loader.helpActiveInfo();
    }

    public static Icon makeFixturePointAction() {
        return loader.makeFixturePointAction();
    }

    public static Icon makePinPointsAction() {
        return loader.makePinPointsAction();
    }

    public static Icon bombAction() {
        return loader.bombAction();
    }

    /**
     * Both crosshairs use radius 7, so they share one shape and differ only in colour; a new image
     * is drawn on each call.
     */
    public static CrosshairCursorImage pinPointsCrosshairCursor(Color color) {
        return new CrosshairCursorImage(color, 7);
    }

    public static CrosshairCursorImage fixtureCrosshairCursor() {
        return new CrosshairCursorImage(Color.BLUE, 7);
    }

    /**
     * Holds the 30x30 loader; the size20x20 loader implements the same interface and fits here
     * too.
     */
    private static ActionIconLoaderInterface loader = new ActionIconLoader();
}
