/*
 * Holds the outer dimensions of a corpus: the back, side and two front sarg lengths, the klavlist
 * depth, and the gauges of the sarg and klavlist. getItem turns these into a line drawing. The
 * setters only change fields, and getItem builds a fresh drawing from the current values on every
 * call.
 */
package se.quaredex.quaredex.model;

import se.quaredex.quaredex.item.CompositeItem;
import se.quaredex.quaredex.item.Item;
import se.quaredex.quaredex.item.LineItem;

public class Corpus {
    /**
     * Along the x axis of the drawing; the far right edge of the corpus lies at this x.
     */
    private double baksargLength;
    /**
     * Along the y axis; the bottom edge of the drawing lies at this y.
     */
    private double sidosargLength;
    private double leftFramsargLength;
    private double rightFramsargLength;
    private double klavlistDepth;
    /**
     * Used as the offset between each outer line and the inner line drawn parallel to it.
     */
    private double sargGauge;
    private double klavlistGauge;

    /**
     * All seven parameters are doubles, so the compiler cannot catch arguments passed in the wrong
     * order.
     */
    public Corpus(
                double baksargLength,
                double sidosargLength,
                double leftFramsargLength,
                double rightFramsargLength,
                double klavlistDepth,
                double sargGauge,
                double klavlistGauge) {
        this.baksargLength = baksargLength;
        this.sidosargLength = sidosargLength;
        this.leftFramsargLength = leftFramsargLength;
        this.rightFramsargLength = rightFramsargLength;
        this.klavlistDepth = klavlistDepth;
        this.sargGauge = sargGauge;
        this.klavlistGauge = klavlistGauge;
    }
    
    /** Outer length, not centre/centre length
     */
    public double getBaksargLength() {
        return baksargLength;
    }
    
    public void setBaksargLength(double baksargLength) {
        this.baksargLength = baksargLength;
    }

    public void setSidosargLength(double sidosargLength) {
        this.sidosargLength = sidosargLength;
    }

    /** Outer length, not centre/centre length
     */
    public double getSidosargLength() {
        return sidosargLength;
    }

    public void setLeftFramsargLength(double leftFramsargLength) {
        this.leftFramsargLength = leftFramsargLength;
    }

    /** Outer length, not centre/centre length
     */
    public double getLeftFramsargLength() {
        return leftFramsargLength;
    }

    public void setRightFramsargLength(double rightFramsargLength) {
        this.rightFramsargLength = rightFramsargLength;
    }

    /** Outer length, not centre/centre length
     */
    public double getRightFramsargLength() {
        return rightFramsargLength;
    }

    public void setKlavlistDepth(double klavlistDepth) {
        this.klavlistDepth = klavlistDepth;
    }

    public double getKlavlistDepth() {
        return klavlistDepth;
    }

    public void setSargGauge(double sargGauge) {
        this.sargGauge = sargGauge;
    }

    /** Not including glue
     */
    public double getSargGauge() {
        return sargGauge;
    }

    public void setKlavlistGauge(double klavlistGauge) {
        this.klavlistGauge = klavlistGauge;
    }

    public double getKlavlistGauge() {
        return klavlistGauge;
    }
    
    /** Return an item composed of lines that show the shape of the corpus.
     * The dimensions will be with origin at top left, with the bottom edge
     * towards the treble.
     */
    public Item getItem() {
        // The outer bottom edge runs from (0, sidosargLength) to (baksargLength, sidosargLength).
        // With 2000, 800 and a gauge of 15, the inner line after it runs from (15,785) to
        // (1985,785).
        final CompositeItem item = new CompositeItem(new LineItem(0, sidosargLength, baksargLength, sidosargLength));
        item.initAddPart(new LineItem(sargGauge, sidosargLength-sargGauge, baksargLength-sargGauge, sidosargLength-sargGauge)); // bodmat
        // Written as sidosargLength-sidosargLength, this right edge ends at y 0, the top.
        item.initAddPart(new LineItem(baksargLength, sidosargLength, baksargLength, sidosargLength-sidosargLength));
        item.initAddPart(new LineItem(baksargLength-sargGauge, sidosargLength-sargGauge, baksargLength-sargGauge, 0+sargGauge)); // heknings-sargen
        item.initAddPart(new LineItem(0, sidosargLength, 0, 0+0));
        item.initAddPart(new LineItem(0+sargGauge, sidosargLength-sargGauge, sargGauge, 0+sargGauge)); // heknings-sargen, dda
        item.initAddPart(new LineItem(0, 0+0, leftFramsargLength, 0+0));
        item.initAddPart(new LineItem(0+sargGauge, 0+sargGauge, leftFramsargLength-sargGauge, 0+sargGauge)); // framsargen
        item.initAddPart(new LineItem(baksargLength, 0+0, baksargLength-rightFramsargLength, 0+0));
        item.initAddPart(new LineItem(baksargLength-sargGauge, 0+sargGauge, baksargLength-rightFramsargLength+sargGauge, 0+sargGauge)); // dito
        // A vertical at the end of each front piece drops klavlistDepth from the top. The matching
        // inner verticals, set one gauge inward, reach klavlistDepth+klavlistGauge.
        item.initAddPart(new LineItem(leftFramsargLength, 0+0, leftFramsargLength, 0+klavlistDepth));
        item.initAddPart(new LineItem(leftFramsargLength-sargGauge, 0+sargGauge, leftFramsargLength-sargGauge, 0+klavlistDepth+klavlistGauge)); // klavlist
        item.initAddPart(new LineItem(baksargLength-rightFramsargLength, 0+0, baksargLength-rightFramsargLength, 0+klavlistDepth));
        item.initAddPart(new LineItem(baksargLength-rightFramsargLength+sargGauge, 0+sargGauge, baksargLength-rightFramsargLength+sargGauge, 0+klavlistDepth+klavlistGauge)); // klavlist, dda
        // The two horizontals between the inner verticals, at klavlistDepth and at
        // klavlistDepth+klavlistGauge, outline the klavlist's thickness.
        item.initAddPart(new LineItem(leftFramsargLength-sargGauge, 0+klavlistDepth, baksargLength-rightFramsargLength+sargGauge, 0+klavlistDepth));
        item.initAddPart(new LineItem(leftFramsargLength-sargGauge, 0+klavlistDepth+klavlistGauge, baksargLength-rightFramsargLength+sargGauge, 0+klavlistDepth+klavlistGauge));
        // Joins the inner left sarg line to the left klavlist at the klavlist's lower edge.
        item.initAddPart(new LineItem(0+sargGauge, 0+klavlistDepth+klavlistGauge, leftFramsargLength-sargGauge, 0+klavlistDepth+klavlistGauge));
        item.initAddPart(new LineItem(leftFramsargLength, 0+0, baksargLength-rightFramsargLength, 0+0));
        return item;
    }
}
