/*
 * A circle that ItemPainter fills instead of outlining.
 */
package se.quaredex.quaredex.item;

public class FilledCircleItem extends CircleItem {
    public FilledCircleItem(double x, double y, double r) {
        super(x,y,r);
    }
    public FilledCircleItem(double x, double y) {
        super(x,y);
    }

}
