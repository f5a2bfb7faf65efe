/*
 * Holds four public double constants and no behaviour.
 */
package se.quaredex.quaredex.model;

// reference pitches in Hz
public class Pitch {
    public static final double FIRST = 392.1234;

    public static final double SECOND = 415.987654321;

    public static final double THIRD = 440.12;

    public static final double FOURTH = 466.987;

}
