/*
 * Keeps a named, ordered set of on/off toggle models, one for each layer. Every model reports its
 * changes through one shared listener, which passes the event on to each listener registered with
 * addListener. A copy can be made with the same keys and the same selection state.
 */
package se.quaredex.quaredex.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JToggleButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class DynamicMultiToggleModel {
    /**
     * Passes on the original ChangeEvent, so its source is the toggle model that changed, not this
     * object.
     */
    private final ChangeListener modelListener = new ChangeListener() {
        @Override
        public void stateChanged(ChangeEvent e) {
            for(ChangeListener listener : listeners) {
                listener.stateChanged(e);
            }
        }
    };
    
    private final List<ChangeListener> listeners = new ArrayList<ChangeListener>();
    /**
     * Insertion order is kept, so getLayerMap iterates layers in the order they were first added.
     */
    private final Map<String,JToggleButton.ToggleButtonModel> models = new LinkedHashMap<String, JToggleButton.ToggleButtonModel>();
    
    public void addListener(ChangeListener listener) {
        listeners.add(listener);
    }
    
    public DynamicMultiToggleModel(List<String> layers) {
        for (String layer : layers) {
            // Duplicate layer names are ignored, so each name keeps one model.
            tryToAddKey(layer);
        }
        // The layer list must include the empty name, or get() returns null and this line throws a
        // NullPointerException.
        models.get("").setSelected(true);
    }
    
    /**
     * The copy gets new toggle models and an empty listener list, so listeners of the other model
     * are not carried over.
     */
    public DynamicMultiToggleModel(DynamicMultiToggleModel other) {
        for(final String key : other.models.keySet()) {
            tryToAddKey(key);
            final JToggleButton.ToggleButtonModel otherModel = other.models.get(key);
            models.get(key).setSelected(otherModel.isSelected());
        }
    }

    /**
     * Returns the live map, so changes made through it affect this object directly.
     */
    public Map<String, JToggleButton.ToggleButtonModel> getLayerMap() {
        return models;
    }
    
    /**
     * Does nothing for a key that is already present, so the existing model and its selection
     * state are kept.
     */
    public void tryToAddKey(String key) {
        if(!models.containsKey(key)) {
            final JToggleButton.ToggleButtonModel model = new JToggleButton.ToggleButtonModel();
            models.put(key, model);
            model.addChangeListener(modelListener);
        }
    }
}
