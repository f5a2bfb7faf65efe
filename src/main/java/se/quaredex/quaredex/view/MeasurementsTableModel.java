/*
 * Presents the measurements of the selected item files as a Swing table. Rows are a flattened
 * measurement tree, and columns are one per file plus a leading label column. The row headings are
 * built once, in the constructor, from the first selected file that has measurements. The column
 * count and every cell read the model's current selection on each call. Each heading is a path of
 * names, so a cell is found by asking each top-level measurement of that file's category for the
 * value at that path.
 */
package se.quaredex.quaredex.view;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import se.quaredex.quaredex.model.DataItemFile;
import se.quaredex.quaredex.model.ItemFile;
import se.quaredex.quaredex.model.Measurements;
import se.quaredex.quaredex.model.MeasurementsCategory;
import se.quaredex.quaredex.model.Model;
import se.quaredex.quaredex.model.StructuredHeading;

public class MeasurementsTableModel extends AbstractTableModel {
	private final Model			model;
	/**
	 * Depth-first list of heading paths, one row per entry, with a parent always before its
	 * children.
	 */
	private final List<StructuredHeading> headings;

	public MeasurementsTableModel(Model model) {
		this.model = model;
		this.headings = new ArrayList<StructuredHeading>();
		
		extractHeadings(model);
		
	}
	/**
	 * Adds a one-name heading for each top-level measurement, then its descendants through
	 * extractChildHeadings.
	 */
	private void extractHeadings(Model model) {
		MeasurementsCategory cat = createCategories(model);
		Iterator<Measurements> iter = cat.childIter();
		while (iter.hasNext()) {
			Measurements curr = iter.next();
			StructuredHeading sh = new StructuredHeading(curr.getName());
			headings.add(sh);
			extractChildHeadings(curr, sh);
		}
	}
	
	/**
	 * Each child gets a clone of its parent's path with its own name added, so siblings never
	 * share one path object; e.g. A with child B with child C yields [A], [A,B], [A,B,C].
	 */
	private void extractChildHeadings(Measurements curr, StructuredHeading sh) {
		Iterator<Measurements> iter = curr.childIter();
		while (iter.hasNext()) {
			Measurements curr1 = iter.next();
			StructuredHeading sh1 = sh.clone();
			sh1.addSubHeading(curr1.getName());
			headings.add(sh1);
			extractChildHeadings(curr1, sh1);
		}
	}

	private MeasurementsCategory createCategories(Model model) {
		MeasurementsCategory cat = null;
		for (Iterator<ItemFile> iterfiles = model.getSelectedItemFiles().iterator();
					cat == null && iterfiles.hasNext();) {
			ItemFile file = iterfiles.next();
			cat = file.getMeasurements();
		}
		if (cat == null) cat = new MeasurementsCategory("");	// Denna rad vore bra om man ville visa tabellen oavsett om det finns data för den eller ej
		return cat;
	}

	public int getColumnCount() {
		int count = 0;
		int size = this.model.getSelectedItemFiles().size();
		// No selection gives no columns at all, not even the label column; two files give three
		// columns.
		if (size > 0) {
			count = size + 1;
		}
		return count;
	}

	public int getRowCount() {
		return headings.size();
	}

	public Object getValueAt(int row, int column) {
		Object result = null;
		final StructuredHeading heading = headings.get(row);
		if (column == 0) {
			result = renderStructuredHeading(heading);
		} else {
			ItemFile file = this.model.getSelectedItemFiles().get(column-1);
			MeasurementsCategory cat = file.getMeasurements();
			if (cat != null) {
				Iterator<Measurements> iter = cat.childIter();
				// The first top-level measurement that resolves the heading path wins.
				while (result == null && iter.hasNext()) {
					Measurements curr = iter.next();
					final Double value = curr.findValue(heading);
					if (value != null) {
						// A stored zero is shown as a blank cell, just like a path this file
						// lacks.
						if (value != 0.0) {
							result = value;
						} else {
							result = "";
						}
					}
				}
				if (result == null) {
					result = "";
				}
			} else {
				// "..." marks a file that has no measurements category.
				result = "...";
			}
		}
		return result;
	}

	private String renderStructuredHeading(final StructuredHeading heading) {
		String result = "";
		// Indents four spaces per level below the first, so a three-level path shows as eight
		// spaces followed by its last name.
		for (int i = 0; i<heading.levels()-1; i++) {
			result += "    ";
		}
		return result + heading.getLast();
	}
	
	@Override
	public String getColumnName(int column) {
		final String result;
		if (column == 0) {
			result = "Measured part";
		} else if (column >= 1) {
			final ItemFile file = this.model.getSelectedItemFiles().get(column-1);
			if (file instanceof DataItemFile) {
				DataItemFile datafile = (DataItemFile) file;
				result = datafile.getName();
			} else {
				result = "no file";
			}
		} else {
			result = "";
		}
		return result;
	}

	@Override
	public Class<?> getColumnClass(final int column) {
		return (column > 0) ? Double.class : String.class;
	}

}
