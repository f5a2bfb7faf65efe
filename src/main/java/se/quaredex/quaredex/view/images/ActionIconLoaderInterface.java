package se.quaredex.quaredex.view.images;

import javax.swing.Icon;

/**
 * A class for managing icons used in the actions.
 */
public interface ActionIconLoaderInterface {

    /**
     * Each method returns the icon for one toolbar or menu action, independent of image size.
     */
    public Icon saveFileAction();

    public Icon newPinPointsFileAction();

    public Icon openFileAction();

    public Icon printAction();

    public Icon helpAction();

    public Icon makeFixturePointAction();

    public Icon makePinPointsAction();

    public Icon helpActiveInfo();

    public Icon bombAction();
}
