/*
 * Represents a pinpoints file tied to an owner file: it keeps the points picked on it and draws
 * them as cyan circles over the owner's item. Fixture reads and writes pass through to the owner
 * when one is set. Each added point sets its own modified flag. It carries no measurement data, so
 * its data getters return null or zero.
 */
package se.quaredex.quaredex.model;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import se.quaredex.quaredex.item.CircleItem;
import se.quaredex.quaredex.item.CompositeItem;
import se.quaredex.quaredex.item.EmptyItem;
import se.quaredex.quaredex.item.Item;
import se.quaredex.quaredex.item.ItemProperties;

public class PinPointsFile extends ItemFile {

    /**
     * Points in the order they were added; nothing here removes them.
     */
    private final List<Point2D.Double> pinSelections = new ArrayList<>();
    private ItemFile owner;
    boolean isModified = false;

    @Override
    public TreeNodeObject.NodeType getType() {
        return TreeNodeObject.NodeType.PINPOINTS;
    }

    /**
     * There are four cases: owner and points give the owner's item plus a composite of circles,
     * owner alone gives the owner's item, points alone give the circles, and neither gives an
     * EmptyItem. Example: an owner with two points yields a composite of the owner's item and a
     * two-circle composite. New circle items are built on every call.
     */
    @Override
    public Item getItem() {
        Item result;
        if (getPinSelections() != null && owner != null) {
            CompositeItem compositeItem = new CompositeItem(owner.getItem());
            compositeItem.initAddPart(getPinSelections());
            result = compositeItem;
        } else if (owner != null) {
            result = owner.getItem();
        } else if (getPinSelections() != null) {
            result = getPinSelections();
        } else {
            // No image and no pin selection point.
            result = new EmptyItem();
        }
        return result;
    }

    public ItemFile getOwner() {
        return owner;
    }

    public void setOwner(ItemFile owner) {
        this.owner = owner;
    }

    /**
     * With an owner, fixtures live on the owner, so both files see the same fixtures.
     */
    @Override
    public List<Fixture> getFixtures() {
        if (owner != null) {
            // like there is no pinpoints file here
            return owner.getFixtures();
        } else {
            return super.getFixtures();
        }
    }

    @Override
    public void setFixtures(List<Fixture> fixtures) {
        if (owner != null) {
            // like there is no pinpoints file here
            owner.setFixtures(fixtures);
        } else {
            super.setFixtures(fixtures);
        }
    }

    /**
     * There is no DXF data, and getDxfAsStream returns null to match.
     */
    @Override
    public boolean hasDxfResource() {
        return false;
    }

    /**
     * The point is stored as given, and the file counts as modified until clearModified.
     */
    public void addPinSelection(Point2D.Double p) {
        pinSelections.add(p);
        isModified = true;
    }

    /**
     * Returns null when no points exist, which getItem relies on to pick its case. Example: three
     * points give a composite built on the first circle with two more added.
     */
    public CompositeItem getPinSelections() {

        Iterator<Point2D.Double> points = pinSelections.iterator();

        CompositeItem compositeItem = null;

        if (points.hasNext()) {
            Point2D.Double point = points.next();
            Item item = createPinSelectionItem(point);
            compositeItem = new CompositeItem(item);
            while (points.hasNext()) {
                point = points.next();
                item = createPinSelectionItem(point);
                compositeItem.initAddPart(item);
            }
        }

        return compositeItem;
    }

    /**
     * Each point becomes a circle item built from its x and y, with cyan properties.
     */
    private static Item createPinSelectionItem(Point2D.Double point) {
        CircleItem circleItem = new CircleItem(point.x, point.y, 3.0);
        ItemProperties properties = new ItemProperties(Color.CYAN);
        circleItem.setProperties(properties);
        return circleItem;
    }

    @Override
    public boolean isModified() {
        return isModified;
    }

    @Override
    public void clearModified() {
        isModified = false;
    }

    /**
     * Always cyan, matching the point circles.
     */
    @Override
    public Color getColor() {
        return Color.CYAN;
    }

    /**
     * Frequency is 0, and the graph and data getters that follow return null, so callers must
     * check for null.
     */
    @Override
    public double getFrequency() {
        return 0;
    }

    @Override
    public List<ToneValuePair> getStringLength8Graph() {
        return null;
    }

    @Override
    public List<ToneValuePair> getStringLength4Graph() {
        return null;
    }

    @Override
    public List<ToneValuePair> getStringTension8Graph() {
        return null;
    }

    @Override
    public List<ToneValuePair> getStringTension4Graph() {
        return null;
    }

    @Override
    public List<ToneValuePair> getStringAngleGraph() {
        return null;
    }

    @Override
    public HenkelData getHenkel8Data() {
        return null;
    }

    @Override
    public HenkelData getHenkel4Data() {
        return null;
    }

    @Override
    public List<ToneValuePair> getKeyBalanceGraph() {
        return null;
    }

    @Override
    public List<RackPattern> getRackPatterns() {
        return null;
    }

    @Override
    public List<RackPatternInches> getRackPatternInches() {
        return null;
    }

    @Override
    public GaugesData getGauges8Data() {
        return null;
    }

    @Override
    public GaugesData getGauges4Data() {
        return null;
    }

    @Override
    public MeasurementsCategory getMeasurements() {
        return null;
    }

    @Override
    public DataInputStream getDxfAsStream() {
        return null;
    }
}
