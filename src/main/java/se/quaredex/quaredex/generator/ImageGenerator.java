/*
 * Loads an image from a file path and returns an ImageItemFile that holds both the File and an
 * ImageItem wrapping the loaded Image.
 */
package se.quaredex.quaredex.generator;

import java.awt.Image;
import java.io.File;

import javax.swing.ImageIcon;

import se.quaredex.quaredex.item.ImageItem;
import se.quaredex.quaredex.model.ImageItemFile;

public class ImageGenerator {

    public static ImageItemFile readFile(String path) {
        File file = new File(path);
        Image image = s_loadImage(file);
        ImageItem imageItem = new ImageItem(image);
        ImageItemFile imageItemFile = new ImageItemFile();
        imageItemFile.setFile(file);
        imageItemFile.setItem(imageItem);
        return imageItemFile;
    }

    private static Image s_loadImage(File file) {
        // ImageIcon waits for loading and reports problems only through its load status, so an
        // unreadable path still returns an ImageItemFile without an exception.
        ImageIcon icon = new ImageIcon(file.getPath());
        Image image = icon.getImage();
        return image;
    }

    
}
