package se.quaredex.quaredex.model;

import java.util.List;

// Henkel measurements for a number of tones.
public class HenkelData {
	private final List<ToneValuePair> toneValuePairs;

	public HenkelData(List<ToneValuePair> toneValuePairs) {
		// Keeps the given list itself, so later changes by the caller show through the getter.
		this.toneValuePairs = toneValuePairs;
	}

	public List<ToneValuePair> getToneValuePairs() {
		return toneValuePairs;
	}
}
