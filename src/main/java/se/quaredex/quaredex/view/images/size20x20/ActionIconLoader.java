/*
 * Supplies the action icons as GIF images looked up relative to this class, so the files must sit
 * in this package's directory on the classpath. Each method builds a new ImageIcon on every call,
 * with no caching, so callers that need an icon repeatedly should keep the returned instance.
 */
package se.quaredex.quaredex.view.images.size20x20;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import se.quaredex.quaredex.view.images.ActionIconLoaderInterface;

/**
 * A class for managing all Icons and Images used in the actions.
 */
public class ActionIconLoader implements ActionIconLoaderInterface {

    @Override
    public Icon saveFileAction() {
        return new ImageIcon(ActionIconLoader.class.getResource("Save.gif"));
    }

    @Override
    public Icon newPinPointsFileAction() {
        return new ImageIcon(ActionIconLoader.class.getResource("New.gif"));
    }

    @Override
    public Icon openFileAction() {
        return new ImageIcon(ActionIconLoader.class.getResource("OpenArrow.gif"));
    }

    @Override
    public Icon printAction() {
        return new ImageIcon(ActionIconLoader.class.getResource("Printer.gif"));
    }

    @Override
    public Icon helpAction() {
        return new ImageIcon(ActionIconLoader.class.getResource("Help2.gif"));
    }

    /**
     * Serves the active help info action, which Icons exposes under the name helpActiveInfoAction.
     */
    @Override
    public Icon helpActiveInfo() {
        return new ImageIcon(ActionIconLoader.class.getResource("Inform.gif"));
    }

    @Override
    public Icon makeFixturePointAction() {
        return new ImageIcon(ActionIconLoader.class.getResource("BlueFlag.gif"));
    }

    @Override
    public Icon makePinPointsAction() {
        return new ImageIcon(ActionIconLoader.class.getResource("Pin.gif"));
    }

    @Override
    public Icon bombAction() {
        return new ImageIcon(ActionIconLoader.class.getResource("Bomb.gif"));
    }
}
