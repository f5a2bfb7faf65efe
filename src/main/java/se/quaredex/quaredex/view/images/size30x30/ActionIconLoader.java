/*
 * Provides the same set of action icons as 30x30 PNG files, looked up as resources relative to
 * this class's package. This is the implementation that Icons installs, so every action icon Icons
 * hands out comes from here. A new ImageIcon is built on each call and nothing is cached.
 */
package se.quaredex.quaredex.view.images.size30x30;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import se.quaredex.quaredex.view.images.ActionIconLoaderInterface;

/**
 * A class for managing all Icons and Images used in the actions.
 */
public class ActionIconLoader implements ActionIconLoaderInterface {

    @Override
    public Icon saveFileAction() {
        return new ImageIcon(ActionIconLoader.class.getResource("icons8-save-30.png"));
    }

    @Override
    public Icon newPinPointsFileAction() {
        return new ImageIcon(ActionIconLoader.class.getResource("icons8-file-30.png"));
    }

    @Override
    public Icon openFileAction() {
        return new ImageIcon(ActionIconLoader.class.getResource("icons8-open-30.png"));
    }

    @Override
    public Icon printAction() {
        return new ImageIcon(ActionIconLoader.class.getResource("icons8-print-30.png"));
    }

    @Override
    public Icon helpAction() {
        return new ImageIcon(ActionIconLoader.class.getResource("icons8-help-30.png"));
    }

    @Override
    public Icon helpActiveInfo() {
        return new ImageIcon(ActionIconLoader.class.getResource("icons8-user-manual-30.png"));
    }

    @Override
    public Icon makeFixturePointAction() {
        // The fixture point action is shown with the center-of-gravity image.
        return new ImageIcon(ActionIconLoader.class.getResource("icons8-center-of-gravity-30.png"));
    }

    @Override
    public Icon makePinPointsAction() {
        return new ImageIcon(ActionIconLoader.class.getResource("icons8-pin-30.png"));
    }

    /**
     * The bomb action is shown with the alert image.
     */
    @Override
    public Icon bombAction() {
        return new ImageIcon(ActionIconLoader.class.getResource("icons8-alert-30.png"));
    }
}
