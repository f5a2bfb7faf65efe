/*
 * Inner node of the measurements tree. It holds child measurements in insertion order. findValue
 * descends by matching the heading's head against this name and passing the tail to each child.
 * findLastCategoryOfLevel walks down through the last child category of each level.
 */
package se.quaredex.quaredex.model;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MeasurementsCategory extends Measurements {
	
	private final List<Measurements> subLevels = new ArrayList<Measurements>();

	public MeasurementsCategory(String name) {
		super(name);
	}

	@Override
	public Iterator<Measurements> childIter() {
		return subLevels.iterator();
	}

	/**
	 * Section {@code child} is appended in sequence to the previous child.
	 */
	public void addSubLevel(Measurements child) {
		subLevels.add(child);
	}
	
	@Override
	public Double getValue() {
		// A category carries no value of its own. Values come only from leaf measurements reached
		// through findValue.
		return null;
	}

	@Override
	public Double findValue(StructuredHeading heading) {
		Double measurements = null;
		// Needs at least two heading levels. A one-level heading naming this category returns
		// null. For example, heading A/B/C on category A passes B/C to each child in turn, and the
		// first non-null result wins.
		if (heading.levels() > 1  &&  heading.getHead().equals(getName())) {
			StructuredHeading rest = heading.getTail();
			Iterator<Measurements> childI = childIter();
			while (measurements == null  &&  childI.hasNext()) {
				Measurements child = childI.next();
				measurements = child.findValue(rest);
			}
		}
		return measurements;
	}

	@Override
	public MeasurementsCategory findLastCategoryOfLevel(int level) {
		MeasurementsCategory cat;
		// Level 1 or below, or no children, returns this. At level 3, the search goes to the last
		// child category and then that category's last child category. It stops at the deepest
		// category found if a level has none.
		if (level <= 1  ||  subLevels.isEmpty()) {
			cat = this;
		} else {
			MeasurementsCategory lastCat = findLastChildCategory();
			if (lastCat == null) {
				cat = this;
			} else {
				cat = lastCat.findLastCategoryOfLevel(level - 1);
			}
		}
		return cat;
	}

	private MeasurementsCategory findLastChildCategory() {
		MeasurementsCategory lastCat = null;
		for (Measurements m: subLevels) {
			if (m instanceof MeasurementsCategory) {
				lastCat = (MeasurementsCategory) m;
			}
		}
		return lastCat;
	}

	@Override
	public void print(PrintStream out, int indentation) {
		out.println("Have read the following measurements:");
		printIndentation(out, indentation);
		out.println("C  \t" + getName());
		for (Measurements ml: subLevels) {
			ml.print(out, indentation+1);
		}
	}


}
