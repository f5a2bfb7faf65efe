/*
 * Maps a tone to shared colour properties: red for C tones, blue for F tones and grey for all
 * others.
 */
package se.quaredex.quaredex.view.graph;

import java.awt.Color;

import se.quaredex.quaredex.generator.Tones;
import se.quaredex.quaredex.item.ItemProperties;

public class StringProperties
{
	private static final Color defaultStringColor = Color.GRAY;
	private static final Color cStringColor = Color.RED;
	private static final Color fStringColor = Color.BLUE;

	public static final ItemProperties defaultString = new ItemProperties(defaultStringColor);
	public static final ItemProperties cString = new ItemProperties(cStringColor);
	public static final ItemProperties fString = new ItemProperties(fStringColor);

	/**
	 * Returns the same shared instance on every call for a given kind of tone. C is checked before
	 * F, so a tone that counts as both gets the C colour.
	 */
	public static ItemProperties getForTone(final int tone)
	{
		final ItemProperties properties;
		
		if (Tones.isC(tone)) {
			properties = cString;
		} else if (Tones.isF(tone)) {
			properties = fString;
		} else {
			properties = defaultString;
		}
		
		return properties;
	}
}
