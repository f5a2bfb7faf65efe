/*
 * Memoizes Swing actions by key: the supplier runs only while the key is absent, and later calls
 * return the stored action.
 */
package se.quaredex.quaredex.actions;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import javax.swing.Action;

public class ActionCache {

	private final Map<Object, Action> cache = new HashMap<>();

	public Action get(Object key, Supplier<Action> supplier) {
		return cache.computeIfAbsent(key, k -> supplier.get());
	}

}
