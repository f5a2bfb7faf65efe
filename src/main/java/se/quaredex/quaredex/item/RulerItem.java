/*
 * Draws a ruler as a composite of line and text parts, built once from the constructor. The parts
 * are an outer box whose width equals the given length and which is centred horizontally on x,
 * then foot ticks and shorter inch ticks along its top and bottom edges. Two text lines are placed
 * around the centre reported by getCenter(): the caller's text above, and a summary of the bounds,
 * foot unit and inches per foot below.
 */
package se.quaredex.quaredex.item;

import java.awt.Rectangle;

import se.quaredex.quaredex.model.Foot;

public class RulerItem extends CompositeItem {
    private final static double margin = 0;

    /**
     * The box spans from height/2 above y to a full height below it, so it is 75 units tall in
     * total.
     */
    public final static double height = 50.0;
    
    /**
     * Also the drawn width of the box, because nFoot*footLength in initRuler works back out to
     * this value.
     */
    private final double length;  // Length of ruler, in mm
    private final double footLength; // Number of mm that compose one foot
    private final int inchesPerFoot;
    private final double x, y;
    private final String text;
    private final Rectangle itemBounds;

    /**
     * Every part is added during construction, so the fields must be assigned before initRuler()
     * runs.
     */
    public RulerItem(double length, double footLength, int inchesPerFoot, double x, double y, String text,
            Rectangle itemBounds) {
        this.length = length;
        this.footLength = footLength;
        this.inchesPerFoot = inchesPerFoot;
        this.x = x;
        this.y = y;
        this.text = text;
        this.itemBounds = itemBounds;
        initRuler();
    }
    
    private void initRuler() {
        // Can be fractional, e.g. 600/296.9 ≈ 2.02, which still gives foot ticks only at 0, 1 and
        // 2 feet.
        final double nFoot = length/footLength;
        final double left = x - nFoot*footLength/2 - margin;
        final double right = left + nFoot*footLength + margin;
        final double up = y - height/2;
        final double down = y + height;
        final double size = 15;
        
        // Outer rectangle
        initAddPart(new LineItem(left, up, right, up));
        initAddPart(new LineItem(right, up, right, down));
        initAddPart(new LineItem(right, down, left, down));
        initAddPart(new LineItem(left, down, left, up));
        
        // Foot marks
        final double itemUp1 = up + size;
        final double itemDown1 = down-(itemUp1-up);
        // Uses <= so that both ends get a tick: with 2 whole feet there are 3 ticks, at left,
        // middle and right.
        for(int i=0; i<=nFoot; i++) {
            final double lenToItem = margin + i*footLength;
            final double itemX = left + lenToItem;
            initAddPart(new LineItem(itemX, up, itemX, itemUp1));
            initAddPart(new LineItem(itemX, itemDown1, itemX, down));
        }
        
        // Inches marks
        final double itemUp2 = up + size/2;
        final double itemDown2 = down-(itemUp2-up);
        // Example: 2 Swedish feet and 12 inches per foot give 24 ticks spaced 296.9/12 ≈ 24.74
        // apart; the last tick, at 24 inches, is skipped.
        for(int i=0; i<nFoot*inchesPerFoot; i++) {
            final double lenToItem = margin + i*footLength/inchesPerFoot;
            final double itemX = left + lenToItem;
            initAddPart(new LineItem(itemX, up, itemX, itemUp2));
            initAddPart(new LineItem(itemX, itemDown2, itemX, down));
        }
        
        // Added after all the lines, so getCenter() takes the finished box into account.
        initAddPart(new TextItem(this.text, getCenter().getX(), getCenter().getY()-10, 15));
        
        final String measurementText = "" + itemBounds.width +"x"+itemBounds.height+" mm";
        // Exact == tests against the Foot constants; any other length, even one very close to
        // them, is printed as a plain number of mm.
        final String footText = 
                footLength==Foot.SWEDISH? "Swedish foot" :
                footLength==Foot.HAMBURG? "Hamburg foot" : 
                "" + footLength + " mm foot";
        final String inchesText = "" + inchesPerFoot + " inches";
        
        initAddPart(new TextItem(measurementText+"     "+footText+", "+inchesText, getCenter().getX(), getCenter().getY()+10, 10));
    }
}
