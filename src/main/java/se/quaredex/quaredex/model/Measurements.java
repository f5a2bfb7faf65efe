package se.quaredex.quaredex.model;

import java.io.PrintStream;
import java.util.Iterator;

public abstract class Measurements {
	
	/**
	 * Null for the root. addSubLevel does not set it, so whoever builds the tree must.
	 */
	private MeasurementsCategory parent;
	private final String name;
	
	protected Measurements(String name) {
		this.name = name;
	}
	
	public String getName() {
		return name;
	}
	
	public MeasurementsCategory getParent() {
		return parent;
	}
	
	public void setParent(MeasurementsCategory parent) {
		this.parent = parent;
	}
	
	/**
	 * Leaves return an empty iterator; categories return their children in insertion order.
	 */
	public abstract Iterator<Measurements> childIter();
	
	public abstract Double getValue();
	
	/**
	 * Try to find this heading in this node or a sub-node.
	 * But only if the current node has the first name in the heading.
	 * @param heading the names of the headings to search for, could be empty
	 * @return the value found at the end of the heading or null if not found
	 */
	public abstract Double findValue(StructuredHeading heading);

	/**
	 * Try to find a category that is deep enough.
	 * Find a category level if possible, otherwise the last category of the current level,
	 * otherwise null.
	 * @param level level to try to find, 1=the current level if it's a category
	 * @return the category found or null
	 */
	public abstract MeasurementsCategory findLastCategoryOfLevel(int level);
	
	public abstract void print(PrintStream out, int indentation);
	
	/**
	 * One dash per level, so indentation 2 prints "--".
	 */
	protected static void printIndentation(PrintStream out, int indentation) {
		for (int i = 0; i < indentation; i++) {
			out.print("-");
		}
	}

}
