package se.quaredex.quaredex.view.images;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;

/**
 * A custom crosshair cursor for {@link se.quaredex.quaredex.model.FixturePoint setting fixture points} and
 * {@link se.quaredex.quaredex.model.PinPoint setting pin points}.
 */
public class CrosshairCursorImage extends BufferedImage {

    public CrosshairCursorImage(Color color, int radius) {
        super(DEFAULT_IMAGE_SIZE.width, DEFAULT_IMAGE_SIZE.height, BufferedImage.TYPE_INT_ARGB);
        createCrosshairImage(color, radius);
    }

    public Point getHotspot() {
        // The hotspot is also the drawing center, so the clicked pixel is the crosshair's middle.
        return new Point(15, 15);
    }

    public Cursor getCursor() {
        return Toolkit.getDefaultToolkit().createCustomCursor(this, getHotspot(), "Fixture Crosshair Cursor");
    }

    private void createCrosshairImage(Color color, int radius) {

        int diameter = 2 * radius;
        int center = getHotspot().x;
        int left = center - radius;
        int right = left + diameter;
        // Gap around the center and arm overhang; radius 7 gives 2, so arms span 4..13 and 17..26
        // inside the 32-pixel image.
        int delimiter = Math.round(radius / 3f);

        Graphics2D g = this.createGraphics();
        g.setColor(color);

        int cx = center;
        // compute points on circle using y^2+x^2 = r^2 and plot (x,y),
        // (y,x), (x,-y), (y,-x), (-x,-y), (-y,-x), (-x,y), and (-y,x),
        // for the appropriate values of x and y.
        for (int x = 0; x <= Math.round(radius * 0.8f); x++) {
            int y = (int) Math.round(Math.sqrt(radius * radius - x * x));
            drawPoint(g, cx, x, y);
            drawPoint(g, cx, x, -y);
            drawPoint(g, cx, -x, y);
            drawPoint(g, cx, -x, -y);
            drawPoint(g, cx, y, x);
            drawPoint(g, cx, y, -x);
            drawPoint(g, cx, -y, x);
            drawPoint(g, cx, -y, -x);
        }

        // Draw the cross lines, leaving a gap around the center
        g.drawLine(left - 2 * delimiter, center, center - delimiter, center);   // left
        g.drawLine(center + delimiter, center, right + 2 * delimiter, center); // right
        g.drawLine(center, left - 2 * delimiter, center, center - delimiter);  // top
        g.drawLine(center, center + delimiter, center, right + 2 * delimiter); // down
    }

    private static void drawPoint(Graphics2D g, int cx, int x, int y) {
        int x1 = cx + x;
        // Subtracted because image y grows downward.
        int y1 = cx - y;
        // A zero-length line sets a single pixel.
        g.drawLine(x1, y1, x1, y1);
    }

    /**
     * The default size of the image, 32 x 32 pixels.
     */
    private static final Dimension DEFAULT_IMAGE_SIZE = new Dimension(32, 32);
}
