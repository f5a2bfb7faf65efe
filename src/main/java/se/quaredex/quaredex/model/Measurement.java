package se.quaredex.quaredex.model;

import java.io.PrintStream;
import java.util.Collections;
import java.util.Iterator;

public class Measurement extends Measurements {
	
	private final Double value;

	public Measurement(String name, Double value) {
		super(name);
		this.value = value;
	}
	
	@Override
	public Iterator<Measurements> childIter() {
		return Collections.emptyIterator();
	}
	
	@Override
	public Double getValue() {
		return value;
	}

	/**
	 * {@inheritDoc}
	 * The heading must contain just a single name, and that name
	 * must be the same as the name of this.
	  */
	@Override
	public Double findValue(StructuredHeading heading) {
		// Only a one-name heading equal to this name matches; an empty or longer heading gives
		// null.
		Double measurements = null;
		Iterator<String> names = heading.getHeadings();
		if (names.hasNext()) {
			String name = names.next();
			if (!names.hasNext()	&&  name.equals(getName())) {
				measurements = value;
			}
		}
		return measurements;
	}

	@Override
	public void print(PrintStream out, int indentation) {
		printIndentation(out, indentation);
		// The prefix M marks a measurement line; categories print C.
		out.println("M " + getValue() + " \t" + getName());
	}

	/**
	 * A leaf holds no categories, so null is always returned.
	 */
	@Override
	public MeasurementsCategory findLastCategoryOfLevel(int level) {
		return null;
	}

}
