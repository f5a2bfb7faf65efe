package se.quaredex.quaredex.model;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import se.quaredex.quaredex.item.Item;
import se.quaredex.quaredex.item.ItemProperties;

/**
 * A data file associated with a quaredex, displayed somehow in the main window, a node in the files tree.
 */
public abstract class ItemFile extends TreeNodeObject {

	/**
	 * Wants to be notified when the name of this file updates.
	 */
	public static interface Listener {
		/**
		 * The name of the file has updated.
		 * @param itemFile who has changed name
		 */
		public abstract void nameUpdated(ItemFile itemFile);
	}

	/**
	 * The single file whose name is represented
	 */
	protected File file;
	/**
	 * The standard item representing this source of data.
	 */
	private Item item;
	/**
	 * All the important fixtures that are wanted by other data sources
	 * that want to be relative to this file.
	 */
	private List<Fixture> fixtures;
	/**
	 * The custom fixture is checked before the other fixtures.
	 */
	private Fixture customFixture;
	private Point2D.Double drawingsRasterPosition = new Point2D.Double();
	private Point2D.Double rackPatternRasterPosition = new Point2D.Double();
	private Color color;
	private final Collection<Listener> listeners = new ArrayList<>();
	private int newFileIndex;

	/**
	 * Listeners are called one after another on the calling thread, in registration order.
	 */
	protected void fireNameUpdated() {
		for (Listener lis: listeners) {
			lis.nameUpdated(this);
		}
	}

	/**
	 * Wants to be notified when the name of this file changes.
	 */
	public void addListener(Listener lis) {
		// Duplicates are allowed; a listener added twice is notified twice, and removeListener
		// removes one copy.
		listeners.add(lis);
	}

	/**
	 * Don't want to be notified when the name of this file changes.
	 */
	public void removeListener(Listener lis) {
		listeners.remove(lis);
	}

	public File getFile() {
		return file;
	}

	/**
	 * Listeners are notified even when the file is null or unchanged.
	 */
	public void setFile(File file) {
		this.file = file;
		fireNameUpdated();
	}

	public Item getItem() {
		return item;
	}

	public void setItem(Item item) {
		this.item = item;
	}

	/**
	 * Created lazily, so this is never null unless setFixtures was given null.
	 */
	public List<Fixture> getFixtures() {
		if (fixtures == null) {
			fixtures = new ArrayList<>();
		}
		return fixtures;
	}

	/**
	 * Lookup order: the custom fixture, then the list's fixtures, then the item's center, then the
	 * origin.
	 */
	public Point2D.Double getFixturePoint(String name) {
		Point2D.Double p = null;
		if (customFixture != null  &&  customFixture.getName().equals(name)) {
			p = customFixture.getPoint();
		}
		for (Fixture fixture: getFixtures()) {
			// The p == null test keeps the first match; later fixtures with the same name are
			// ignored.
			if (p == null  &&  fixture.getName().equals(name)) {
				p = fixture.getPoint();
			}
		}
		if (p == null) {
			Item item = getItem();
			if (item != null) {
				p = item.getCenter();
			} else {
				p = new Point2D.Double();
			}
		}
		return p;
	}

	public void setFixture(Fixture fixture) {
		customFixture = fixture;
	}

	public void setFixtures(List<Fixture> fixtures) {
		this.fixtures = fixtures;
	}

	public abstract double getFrequency();

	public abstract boolean hasDxfResource();

	/**
	 * @return a stream of the dxf resource or null
	 */
	public abstract InputStream getDxfAsStream() ;

	public abstract HenkelData getHenkel8Data();

	public abstract HenkelData getHenkel4Data();

	public abstract GaugesData getGauges8Data();

	public abstract GaugesData getGauges4Data();

	public abstract MeasurementsCategory getMeasurements();

	public abstract List<ToneValuePair> getStringLength8Graph();

	public abstract List<ToneValuePair> getStringLength4Graph();

	public abstract List<ToneValuePair> getStringTension8Graph();

	public abstract List<ToneValuePair> getStringTension4Graph();

	public abstract List<ToneValuePair> getStringAngleGraph();

	public abstract List<ToneValuePair> getKeyBalanceGraph();

	public abstract List<RackPattern> getRackPatterns();

	public abstract List<RackPatternInches> getRackPatternInches();

	/**
	 * @return the color with which data from this file shall be drawn, not null
	 */
	public Color getColor() {
		// An explicit colour wins; otherwise the item's colour; black when the item or its
		// properties are absent.
		Color col = color;
		if (col == null) {
			try {
				col = getItem().getProperties().getColor();
			} catch (NullPointerException e) {
				// ignore
			}
		}
		if (col == null) {
			col = Color.BLACK;
		}
		return col;
	}

	/**
	 * Set the color to use with all items of this file.
	 * @param color the color to use, not null
	 */
	public void setColor(Color color) {
		// Requires an item to be set; its properties are replaced by a new object, not updated.
		this.color = color;
		ItemProperties props = new ItemProperties(color);
		getItem().setProperties(props);
	}

	@Override
	public String toString() {
		String str;
		if (file != null) {
			str = file.getName();
		} else {
			// The index is drawn once and then kept, so an unsaved file shows the same <newN> name
			// every time.
			if (newFileIndex == 0) {
				newFileIndex = NewFileIndexGenerator.getNewIndex();
			}
			str = "<new" + newFileIndex + ">";
		}
		return str;
	}

	/**
	 * The base implementation reports no changes and has nothing to clear.
	 */
	public boolean isModified() {
		return false;
	}

	public void clearModified() {
	}

	public String getSignature() {
		return null;
	}

	public Point2D.Double getDrawingRasterPosition() {
		return drawingsRasterPosition;
	}

	public void setDrawingRasterPosition(Point2D.Double drawingsRasterPosition) {
		// Stores the given point object itself, and the getter hands back that same object.
		this.drawingsRasterPosition = drawingsRasterPosition;
	}

	public Point2D.Double getRackPatternRasterPosition() {
		return rackPatternRasterPosition;
	}

	public void setRackPatternRasterPosition(Point2D.Double rackPatternRasterPosition) {
		this.rackPatternRasterPosition = rackPatternRasterPosition;
	}

}
