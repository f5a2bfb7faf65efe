/*
 * Draws a legend row with one coloured filled rectangle per gauge, in enum order, and each gauge's
 * label below its rectangle. The rectangles share the given width equally. The constructor also
 * refills the public static props map with one ItemProperties per gauge, built from that gauge's
 * colour. This must happen before the rectangles are built, because each one reads its properties
 * from that map.
 */
package se.quaredex.quaredex.model;

import java.util.EnumMap;

import se.quaredex.quaredex.item.CompositeItem;
import se.quaredex.quaredex.item.FilledRectangleItem;
import se.quaredex.quaredex.item.Item;
import se.quaredex.quaredex.item.ItemProperties;
import se.quaredex.quaredex.item.TextItem;

public class GaugeLegendItem extends CompositeItem {
    private static int nGauges = GaugeNumber.values().length;
    private final double width;
    private final double leftX;
    private final double topY;
    
    /**
     * Shared by all instances; each construction replaces the entries with new ItemProperties
     * objects.
     */
    public static final EnumMap<GaugeNumber, ItemProperties> props = new EnumMap<GaugeNumber, ItemProperties>(GaugeNumber.class);

    private void initAddStringGauge(GaugeNumber number, int index) {
        // Example: width 300 with 15 gauges gives slots 20 wide, so index 3 starts at leftX+60.
        final double itemWidth = (width/nGauges);
        final double itemHeight = GaugesItem.height;
        final double itemX = leftX + index*itemWidth;
        final double itemY = topY;
        
        final Item markItem = new FilledRectangleItem(itemX, itemY, itemWidth, itemHeight);
        markItem.setProperties(props.get(number));
        initAddPart(markItem);
        
        // Centred under its slot: itemY+1.5h+h/2 comes to itemY+2h, where h is the slot height.
        initAddPart(new TextItem(number.text, itemX+itemWidth/2, itemY+(1.5*itemHeight)+itemHeight/2, itemWidth, itemHeight));
    }
    
    public GaugeLegendItem(double x, double y, double width) {
        for(GaugeNumber gaugeNumber : GaugeNumber.values()) {
            final ItemProperties properties = new ItemProperties(gaugeNumber.color);
            props.put(gaugeNumber, properties);
        }
        this.leftX = x;
        this.topY = y;
        this.width = width;

        int i = 0;
        for(final GaugeNumber number : GaugeNumber.values()) {
            initAddStringGauge(number, i++);
        }
    }
}
