/*
 * Hands out colours in a fixed cycle. Each instance keeps its own position in one shared table of
 * 27 colours, which covers every mix of the levels 0, 100 and 200 in the red, green and blue
 * channels.
 */
package se.quaredex.quaredex.model;

import java.awt.Color;

public class ColorSelector {
    private static Color[] colors;
    private int index;
    
    static {
        // Ordered with blue changing fastest, then green, then red, so consecutive colours differ
        // first in blue.
        colors = new Color[] {new Color(0,0,0), new Color(0,0,100), new Color(0,0,200),
                new Color(0,100,0),  new Color(0,100,100), new Color(0,100,200), 
                new Color(0,200,0), new Color(0,200,100), new Color(0,200,200),
                new Color(100,0,0), new Color(100,0,100), new Color(100,0,200),
                new Color(100,100,0), new Color(100,100,100), new Color(100,100,200),
                new Color(100,200,0), new Color(100,200,100), new Color(100,200,200),
                new Color(200,0,0), new Color(200,0,100), new Color(200,0,200),
                new Color(200,100,0), new Color(200,100,100), new Color(200,100,200),
                new Color(200,200,0), new Color(200,200,100), new Color(200,200,200),
        };
    }
    
    /**
     * Wraps around with modulo: the 28th call returns colours[27 % 27], black again, so the
     * sequence repeats every 27 calls.
     */
    public Color getNextColor() {
        Color color = colors[index % colors.length];
        index++;
        return color;
    }
}
