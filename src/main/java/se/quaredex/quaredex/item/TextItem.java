package se.quaredex.quaredex.item;

import java.awt.Rectangle;

/**
 * A text centred on (x, y). Its bounds are a width x height box around that point, and the
 * painter takes the font size from the height.
 */
public class TextItem extends AbstractItem {
	/**
	 * A character is estimated to be this part of the text height wide.
	 */
	private static final double CHARACTER_WIDTH = 0.6;

	private final String _text;
	private final double _x, _y, _width, _height;

	public TextItem(String text, double x, double y, double width, double height) {
		_text = text;
		_x = x;
		_y = y;
		_width = width;
		_height = height;
	}

	/**
	 * The box is size high and as wide as the estimate for the text.
	 */
	public TextItem(String text, double x, double y, double size) {
		this(text, x, y, estimateWidth(text, size), size);
	}

	/**
	 * A rough width of the text at the given height, e.g. 10 characters 20 high give 120.
	 */
	public static double estimateWidth(String text, double height) {
		return text.length() * height * CHARACTER_WIDTH;
	}

	public String getText() {
		return _text;
	}

	public double getX() {
		return _x;
	}

	public double getY() {
		return _y;
	}

	@Override
	public void dispatch(ItemDispatcher d) {
		d.doTextItem(this);
	}

	@Override
	public Rectangle getBounds() {
		return new Rectangle((int) Math.round(_x - _width / 2), (int) Math.round(_y - _height / 2),
				(int) Math.round(_width), (int) Math.round(_height));
	}

}
