/*
 * Base table model that shows, for each tone, two values from each selected item file of the
 * model. Column 0 holds the tone name, and each selected file then takes two adjacent columns.
 * Subclasses choose which tone/value list of a file is shown through getTableData. Column and row
 * counts are recomputed on every call, so they follow the model's current selection.
 */
package se.quaredex.quaredex.view;

import java.util.Iterator;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import se.quaredex.quaredex.generator.Tones;
import se.quaredex.quaredex.model.DataItemFile;
import se.quaredex.quaredex.model.ItemFile;
import se.quaredex.quaredex.model.Model;
import se.quaredex.quaredex.model.ToneValuePair;

public abstract class DoubleDataColumnTableModel extends AbstractTableModel {

    final Model model;

    public DoubleDataColumnTableModel(Model model) {
        this.model = model;
    }

    // Override to provide table with data

    /**
     * @see javax.swing.table.TableModel#getColumnCount()
     */
    public int getColumnCount() {
        // With two selected files this gives 5 columns: the tone column plus two for each file.
        int columnCount = model.getSelectedItemFiles().size()*2 + 1;
        return columnCount;
    }

    /**
     * @see javax.swing.table.TableModel#getRowCount()
     */
    public int getRowCount() {
        // The row count covers every tone from Tones.firstToneNumber to Tones.lastToneNumber
        // inclusive, so row 0 is the first tone.
        int rowCount = Tones.lastToneNumber - Tones.firstToneNumber + 1;
        return rowCount;
    }

    /**
     * Supplies the tone value for row and column. Returns "--" if the tone has no
     * data and "..." if the item file has no data.
     * 
     * @see javax.swing.table.TableModel#getValueAt(int, int)
     */
    public Object getValueAt(int rowIndex, int colIndex) {

        Object returnValue;

        int toneNumber = rowIndex + Tones.firstToneNumber;

        if (colIndex == 0) {
            // Return tonename
            returnValue = Tones.name(toneNumber);
        } else {
            // Return data
            List<ToneValuePair> rowDataList = null;
            // The formula maps the column pair to a file index. Columns 1 and 2 both give (2 or
            // 3)/2 - 1 = 0, and columns 3 and 4 give 1.
            ItemFile itemFile = model.getSelectedItemFiles().get((colIndex+1)/2 - 1);
            
            rowDataList = getTableData(itemFile);
            
            if (rowDataList != null) {
                ToneValuePair rowData = getRowData(rowDataList, rowIndex);
                if (rowData != null) {
                    double valueToDisplay;
                    // Odd columns show the first value of the pair and even columns the second.
                    if (colIndex % 2 == 1) {
                        valueToDisplay = rowData.getValue1();
                    } else {
                        valueToDisplay = rowData.getValue2();
                    }                               
                    returnValue = new Double(valueToDisplay);
                } else {
                    returnValue = "--";
                }
            } else {
                returnValue = "...";
            }
        }

        return returnValue;
    }

    /**
     * Supplies the tone/value pairs to display for the given item file, or null if none.
     */
    public abstract List<ToneValuePair> getTableData(ItemFile itemFile);

    private ToneValuePair getRowData(List<ToneValuePair> rowDataList, int rowIndex) {
        ToneValuePair rowData = null;
        boolean found = false;
        int toneNumber = Tones.firstToneNumber + rowIndex;
        Iterator<ToneValuePair> iterator = rowDataList.iterator();
        // The search is linear and stops at the first pair whose tone matches, so if a tone
        // appears twice only its first pair is shown.
        while (iterator.hasNext() && !found) {
            ToneValuePair toneDatapair = iterator.next();
            if (toneDatapair.getTone() == toneNumber) {
                found = true;
                rowData = toneDatapair;
            }
        }
        return rowData;
    }

    /**
     * Supplies name column names
     * 
     * @see javax.swing.table.TableModel#getColumnName(int)
     */
    public String getColumnName(int columnIndex) {
        String columnName;
        
        if (columnIndex == 0) {
            columnName = "Tone";
        } else {
            // Only the first column of each pair gets the file's name. The second has an empty
            // header, so the name spans the pair visually.
            if (columnIndex % 2 == 1) {
                ItemFile itemFile = model.getSelectedItemFiles().get((columnIndex+1)/2 - 1);
                if (itemFile instanceof DataItemFile) {
                    DataItemFile dataItemFile = (DataItemFile)itemFile;
                    columnName = dataItemFile.getName();
                } else {
                    columnName = "no file";
                }
            } else {
                columnName = "";
            }
        }

        return columnName;
    }
    
 
    /**
     * Every column, including the tone-name column and the "--" and "..." markers, is reported as
     * Double, so the table renders all cells with its Double renderer.
     */
    public Class<?> getColumnClass(int colIndex) {
        return Double.class;
    }

}
