package se.quaredex.quaredex.item;

import java.awt.Image;
import java.awt.Rectangle;

/** For the ImageItem, any image will do. 
 *
 */
public class ImageItem extends AbstractItem {
	final private Image image;

	/**
	 * Instantiates a new ImageItem
	 */
	public ImageItem(Image image) {
		this.image = image;
	}

	@Override
	public void dispatch(ItemDispatcher d) {
		d.doImageItem(this);
	}

	@Override
	public Rectangle getBounds() {
		// Image.getWidth(null) gives -1 while the size is unknown. The +1 pads the size, and the
		// box sits at the origin, where ItemPainter draws images.
		int width = image.getWidth(null) + 1;
		int height = image.getHeight(null) + 1;
		return new Rectangle(width, height);
	}

	public Image getImage() {
		return image;
	}

}
