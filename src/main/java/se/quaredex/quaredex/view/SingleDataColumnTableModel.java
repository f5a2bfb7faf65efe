package se.quaredex.quaredex.view;

import java.util.Iterator;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import se.quaredex.quaredex.generator.Tones;
import se.quaredex.quaredex.model.DataItemFile;
import se.quaredex.quaredex.model.ItemFile;
import se.quaredex.quaredex.model.Model;
import se.quaredex.quaredex.model.ToneValuePair;

/**
 * Table model for showing a single data column per item file
 */
public abstract class SingleDataColumnTableModel extends AbstractTableModel
{
  final Model model;

  public SingleDataColumnTableModel(Model model)
   {
     this.model = model;
  }

  /**
   * @return - One column per selected item file, plus the tone column
   */
  @Override
  public int getColumnCount()
  {
    // Show the list of items in the selection, plus the tone column
    return model.getSelectedItemFiles().size() + 1;
  }

  /**
   * @return - Number of rows is the same for all list elements
   */
  @Override
  public int getRowCount()
  {
    // Show the list of tones
    return Tones.lastToneNumber - Tones.firstToneNumber + 1;
  }

  /**
   * @return Returns the value to be showed in the cell defined by the given row, column coordinates.
   */
  @Override
  public Object getValueAt(int row, int column)
  {
    // Row 0 is firstToneNumber. getRowData repeats this same mapping.
    int tone = row + Tones.firstToneNumber;
    Object value = null;

      if (column == 0)
      {
        value = Tones.name(tone);
      }
      else
      {
        // Column 1 shows the first selected item file, so valid columns run up to the selection
        // size.
        ItemFile itemFile = model.getSelectedItemFiles().get(column - 1);

        // Get the ordered list of tone value pairs for the given item file
        List<ToneValuePair> data = getTableData(itemFile);
        // "..." means the item file has no data list. "--" means the list has no pair for this
        // tone.
        if (data != null)
        {
          // Get item for given tone in this list
          ToneValuePair item = getRowData(data, row);
          if (item != null)
            value = item.getValue1();
          else
            value = "--";
        }
        else
          value = "...";
      }
    return value;
  }

  /**
   * Subclasses supply the pair list for one item file and may return null.
   */
  public abstract List<ToneValuePair> getTableData(ItemFile itemFile);

  /**
   * @return the pair for the tone of the given row, or null if there is none
   */
  private ToneValuePair getRowData(List<ToneValuePair> rowData, int row)
  {
    ToneValuePair item = null;
    int tone = Tones.firstToneNumber + row;
    // This is a linear search that stops at the first pair with the row's tone. Later duplicates
    // are ignored and list order does not matter.
    for( Iterator<ToneValuePair> it = rowData.iterator() ; it.hasNext() && item == null  ; )
    {
        ToneValuePair firstAndSecondValue = it.next();
        int itemTone = firstAndSecondValue.getTone();
        if( itemTone == tone )
          item = firstAndSecondValue;
    }
    return item;
  }

  /**
   * @return - "Tone" for the leftmost column, otherwise the name of the item file
   */
  @Override
  public String getColumnName(int col)
  {
   String name = "";
   if(col == 0)
     name = "Tone";
   else
   if(col >= 1)
   {
     ItemFile itemFile = model.getSelectedItemFiles().get(col - 1);
     // Item files that are not DataItemFile are headed "no file".
     if( itemFile instanceof DataItemFile )
       name = ((DataItemFile) itemFile).getName();
     else
       name = "no file";
   }
   return name;
  }

  /**
   * @return - Double for all columns
   */
  @Override
  public Class<?> getColumnClass(int col)
  {
    return Double.class;
  }
}
