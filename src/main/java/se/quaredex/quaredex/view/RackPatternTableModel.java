/*
 * Shows the rack patterns of the selected item files as a table. There is one row per tone from
 * Tones.firstToneNumber to Tones.lastToneNumber, and one column per rack pattern after a leading
 * tone-name column. Columns are mapped back to a file and a pattern index by counting patterns
 * file by file, recomputed on each call from the current selection. A pattern without a first
 * position fills its column with a single position per tone; otherwise each cell shows a from-to
 * position range as text.
 */
package se.quaredex.quaredex.view;

import com.cyvavo.tuple.Pair;
import com.cyvavo.tuple.Tuple;

import java.util.Iterator;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import se.quaredex.quaredex.generator.Tones;
import se.quaredex.quaredex.model.DataItemFile;
import se.quaredex.quaredex.model.ItemFile;
import se.quaredex.quaredex.model.Model;
import se.quaredex.quaredex.model.RackPattern;
import se.quaredex.quaredex.model.RackPatternPoint;

public class RackPatternTableModel extends AbstractTableModel {
	final Model	model;

	public RackPatternTableModel(Model model) {
		this.model = model;
	}

	public int getColumnCount() {
		int count = 1;	// För tonerna
		for (Iterator<ItemFile> iter = this.model.getSelectedItemFiles().iterator(); iter.hasNext();) {
			ItemFile file = iter.next();
			List<RackPattern> rackData = file.getRackPatterns();
			if (rackData != null) {
				count += rackData.size();
			}
		}
		return count;
	}

	public int getRowCount() {
		// The tone range is inclusive at both ends, hence the plus one.
		return Tones.lastToneNumber - Tones.firstToneNumber + 1;
	}

	public Object getValueAt(int row, int column) {
		Object result = null;
		// Row 0 is the first tone number.
		int tone = row + Tones.firstToneNumber;
		if (column == 0) {
			result = Tones.name(tone);
		} else {
			RackPattern rackPattern = getColumnData(column);
			if (rackPattern != null) {
				if (isOneColumnTable(rackPattern)) {
					result = getVal1(row, rackPattern);
				} else {
					result = getVal2(row, rackPattern);
				}
			} else {
				result = "...";
			}
		}
		return result;
	}

	private RackPattern getColumnData(int column) {
		ItemFile file;
		int index;
		Pair<ItemFile, Integer> pair = getFileAndIndexForColumn(column);
		file = pair.first();
		index = pair.second();
		RackPattern value = file.getRackPatterns().get(index);
		return value;
	}

	/**
	 * Walks the selected files, adding each file's pattern count until the running total reaches
	 * the column, then subtracts the counts of the earlier files. E.g. files with 2 and 3
	 * patterns: column 4 stops at total 5 and gives index 4 - (5 - 3) - 1 = 1, the second pattern
	 * of the second file. Column 0 leaves file null, so callers pass only 1 to getColumnCount() -
	 * 1.
	 */
	private Pair<ItemFile, Integer> getFileAndIndexForColumn(int column) {
		int countFromFirstColumn = 0;
		ItemFile file = null;
		for (Iterator<ItemFile> iterFile = this.model.getSelectedItemFiles().iterator(); countFromFirstColumn < column;) {
			file = iterFile.next();
			List<RackPattern> rackData = file.getRackPatterns();
			if (rackData != null) {
				countFromFirstColumn += rackData.size();
			}
		}
		int index = column - (countFromFirstColumn - file.getRackPatterns().size()) - 1;
		Pair<ItemFile, Integer> pair = Tuple.from(file, index);
		return pair;
	}

	private static boolean isOneColumnTable(RackPattern d) {
		return d.getFirstPosition() == null;
	}

	private Object getVal1(int row, RackPattern d) {
		Object result;
		RackPatternPoint rowData = getRowData1(d, row);
		if (rowData != null) {
			result = rowData.getPosition();
		} else {
			// "--" marks a tone with no point in this pattern.
			result = "--";
		}
		return result;
	}

	/**
	 * The range runs from the position of the point before the tone's point in list order (0.0
	 * when it is first) to the tone's own position, both formatted by DoubleRenderer; a tone with
	 * no point gives a null cell.
	 */
	private Object getVal2(int row, RackPattern d) {
		Object result;
		Pair<Double, RackPatternPoint> rowData = getRowData2(d, row);
		RackPatternPoint patternPoint = rowData.second();
		if (patternPoint != null) {
			double fromPos = rowData.first();
			double toPos = patternPoint.getPosition();
			DoubleRenderer dRenderer = new DoubleRenderer();
			dRenderer.setValue(fromPos);
			String fromPosStr = dRenderer.getText();
			dRenderer.setValue(toPos);
			String toPosStr = dRenderer.getText();
			result = fromPosStr + " - " + toPosStr;
		} else {
			result = null;
		}
		return result;
	}

	private RackPatternPoint getRowData1(RackPattern rackPattern, int row) {
		RackPatternPoint result = null;
		int tone = Tones.firstToneNumber + row;
		// Returns the first point with a matching tone, or null when none matches.
		for (Iterator<RackPatternPoint> iter = rackPattern.getPatternPoints().iterator(); iter.hasNext() && result == null;) {
			RackPatternPoint currPoint = iter.next();
			if (currPoint.getTone() == tone) {
				result = currPoint;
			}
		}
		return result;
	}

	private Pair<Double, RackPatternPoint> getRowData2(RackPattern rackPattern, int row) {
		RackPatternPoint toPattern = null;
		double fromPos = 0.0;
		int tone = Tones.firstToneNumber + row;
		// fromPos keeps the position of the last non-matching point seen, so when the loop stops
		// at the match it holds the preceding point's position.
		for (Iterator<RackPatternPoint> iter = rackPattern.getPatternPoints().iterator(); iter.hasNext() && toPattern == null;) {
			RackPatternPoint currPoint = iter.next();
			if (currPoint.getTone() == tone) {
				toPattern = currPoint;
			} else {
				fromPos = currPoint.getPosition();
			}
		}
		Pair<Double, RackPatternPoint> result = Pair.from(fromPos, toPattern);
		return result;
	}

	@Override
	public String getColumnName(int column) {
		final String result;
		if (column == 0) {
			result = "Tone";
		} else if (column >= 1) {
			Pair<ItemFile, Integer> pair = getFileAndIndexForColumn(column);
			ItemFile file = pair.first();
			if (file instanceof DataItemFile) {
				DataItemFile datafile = (DataItemFile) file;
				int index = pair.second();
				// Only the first pattern column of each file carries the file name, so that file's
				// later columns have blank headers.
				result = (index == 0) ? datafile.getName() : "";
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
		final Class result;
		if (column == 0) {
			result = String.class;
		} else {
			RackPattern d = getColumnData(column);
			// Double applies only to one-column patterns, whose cells hold positions; range cells
			// are Strings.
			if (d != null && isOneColumnTable(d)) {
				result = Double.class;
			} else {
				result = String.class;
			}
		}
		return result;
	}

	/**
	 * 
	 * @param file
	 * @return DAT-filens hammarmatningsposter <b>eller</b>
	 *         CMM-filens nagelraekspositioner
	 */
	public RackPattern getTableData(ItemFile file) {
		// Returns the first rack pattern, or null when the list is null or empty.
		List<RackPattern> rackData = file.getRackPatterns();
		RackPattern result;
		if (rackData != null && rackData.size() > 0) {
			result = rackData.get(0);
		} else {
			result = null;
		}
		return result;
	}

}
