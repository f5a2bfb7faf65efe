package se.quaredex.quaredex.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import se.quaredex.quaredex.item.CompositeItem;
import se.quaredex.quaredex.item.GeneralItemDispatcher;
import se.quaredex.quaredex.item.Item;

/**
 * Listens to an item tree and collects a list of layers found.
 * Each item is either not in any layer, or a composite of parts in a layer.
 */
public class LayerCollector extends GeneralItemDispatcher {
	
	/**
	 * Entry 0 is always the empty name, standing for items outside any layer. Names follow
	 * discovery order without duplicates.
	 */
	private List<String> layers = new ArrayList<String>();
	private List<ChangeListener> listeners = new ArrayList<ChangeListener>();

	public LayerCollector() {
		// This fires a change event, but no listener can be registered yet.
		addLayer("");
	}

	@Override
	protected void doGeneral(Item item) {
	}
		
	@Override
	public void doCompositeItem(CompositeItem ci) {
		String name = ci.getLayerName();
		// Null and empty names are skipped, so the empty entry stays the only one.
		if (name != null  &&  name.length() > 0  &&  !layers.contains(name)) {
			addLayer(name);
		}
		// Recurses into the parts so that nested layers are found too.
		for (Iterator<Item> resI = ci.getParts(); resI.hasNext();) {
			Item part = resI.next();
			part.dispatch(this);
		}
	}
	
	private void addLayer(String name) {
		layers.add(name);
		fireChange();
	}

	private void fireChange() {
		for (ChangeListener listener: listeners) {
			listener.stateChanged(new ChangeEvent(this));
		}
	}

	/**
	 * Returns the live list, which grows as further items are dispatched.
	 */
	public List<String> getLayers() {
		return layers;
	}
	
	public void addListener(ChangeListener listener) {
		listeners.add(listener);
	}
	
	public void removeListener(ChangeListener listener) {
		listeners.remove(listener);
	}

}
