/*
 * Lengths of historical foot units in millimetres, used as ruler units.
 */
package se.quaredex.quaredex.model;

public class Foot {
    public final static double SWEDISH = 296.9;  // mm
    public final static double HAMBURG = 286.49; // mm

    public final static double METRIC = 100.0;   // mm
}
