package se.quaredex.quaredex.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Data specifying the gauge numbers that correspond to different string intervals.
 */
public class GaugesData {
	
	/**
	 * EnumMap keeps keys in GaugeNumber declaration order, so getSpans iterates in that order. A
	 * number has an entry only after its first span is added.
	 */
	private final EnumMap<GaugeNumber, List<GaugeSpan>> spans = new EnumMap<GaugeNumber, List<GaugeSpan>>(GaugeNumber.class);
	
	/**
	 * Indicates, for one GaugeNumber, an interval of Tones with that gaugeNumber.
	 */
	public static class GaugeSpan {
		/**
		 * Both ends are inclusive: GaugesItem draws a span from x = fromTone to x = toTone + 1.
		 */
		private final int fromTone, toTone;

		public GaugeSpan(int fromTone, int toTone) {
			this.fromTone = fromTone;
			this.toTone = toTone;
		}

		public int getFromTone() {
			return fromTone;
		}

		public int getToTone() {
			return toTone;
		}
	}

	/**
	 * Spans are appended in call order, and duplicates or overlaps are kept as given.
	 */
	public void addSpan(GaugeNumber number, GaugeSpan span) {
		if (!spans.containsKey(number)) {
			spans.put(number, new ArrayList<GaugeSpan>());
		}
		spans.get(number).add(span);
	}

	/**
	 * Only the map is read-only; the span lists inside it are the live lists.
	 */
	public Map<GaugeNumber, List<GaugeSpan>> getSpans() {
		return Collections.unmodifiableMap(spans);
	}
}
