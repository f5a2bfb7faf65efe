/*
 * Collects distinct fixture names in order of first arrival, starting with the empty name. Each
 * newly added name fires one change event to every registered listener.
 */
package se.quaredex.quaredex.model;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class FixtureCollector {
    private List<String> fixtures = new ArrayList<String>();
    private List<ChangeListener> listeners = new ArrayList<ChangeListener>();
    
    public FixtureCollector() {
        addFixture("");
    }

    /**
     * Skips null, empty and already collected names. For example, fixtures named A, A, null and B
     * add A and B and fire two events.
     */
    public void addFixtures(List<Fixture> fixtures) {
        for(Fixture fixture : fixtures) {
            final String name = fixture.getName(); 
            // contains() scans the list, so each call costs time linear in the number of collected
            // names.
            if(name!=null && name.length()>0 && !this.fixtures.contains(name)) {
                addFixture(name);
            }
        }
    }

    private void addFixture(String name) {
        fixtures.add(name);
        fireChange();
    }

    private void fireChange() {
        for(ChangeListener listener : listeners) {
            // Creates a new event for each listener, each with this collector as its source.
            listener.stateChanged(new ChangeEvent(this));
        }
    }

    /**
     * Returns the live list, so changes made by callers bypass the listener notifications.
     */
    public List<String> getFixtures() {
        return fixtures;
    }

    public void addListener(ChangeListener listener) {
        listeners.add(listener);
    }
    
    public void removeListener(ChangeListener listener) {
        this.listeners.remove(listener);
    }
}
