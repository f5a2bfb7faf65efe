/*
 * Mutable list of heading levels, outermost first, started from one top heading and extended by
 * addSubHeading. getTail and clone build new instances with their own list copies. Equality and
 * hashing follow the list contents.
 */
package se.quaredex.quaredex.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class StructuredHeading {

	private final List<String> headings;

	private StructuredHeading(List<String> headings) {
		this.headings = new ArrayList<String>(headings);
	}

	private StructuredHeading(StructuredHeading head) {
		this(head.headings);
	}

	public StructuredHeading(String heading) {
		headings = new ArrayList<String>();
		headings.add(heading);
	}

	public void addSubHeading(String heading) {
		headings.add(heading);
	}

	public Iterator<String> getHeadings() {
		return headings.iterator();
	}

	public String getHead() {
		// A heading from the public constructor has at least one level, but getTail of a one-level
		// heading has none, and getHead or getLast on that throws.
		return headings.get(0);
	}

	public String getLast() {
		return headings.get(headings.size() - 1);
	}

	public StructuredHeading getTail() {
		return new StructuredHeading(headings.subList(1, headings.size()));
	}

	@Override
	public StructuredHeading clone() {
		return new StructuredHeading(this);
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + headings.hashCode();
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		StructuredHeading other = (StructuredHeading) obj;
		return headings.equals(other.headings);
	}

	/**
	 * Number of hierarchical levels
	 */
	public int levels() {
		return headings.size();
	}

}
