package se.quaredex.quaredex.view;

import java.util.List;
import java.util.stream.Collectors;

import javax.swing.table.AbstractTableModel;

import se.quaredex.quaredex.generator.Tones;
import se.quaredex.quaredex.model.DataItemFile;
import se.quaredex.quaredex.model.GaugeNumber;
import se.quaredex.quaredex.model.GaugesData;
import se.quaredex.quaredex.model.ItemFile;
import se.quaredex.quaredex.model.Model;

/**
 * Table model for string gauges, of either the 8' or the 4' strings
 */
public class StringGaugesTableModel extends AbstractTableModel
{
  private final Model model;
  /**
   * True shows the 8' string gauges and false the 4' ones.
   */
  private final boolean is8;

  public StringGaugesTableModel(Model model, boolean is8)
   {
     this.model = model;
     this.is8 = is8;
  }

  /**
   * @return - Number of columns in list data, is the selected items number * 2 + 1,
   * where the extra is the column to show gauge names
   */
  @Override
  public int getColumnCount()
  {
    // Two columns per item in the selection, plus the gauge column
    return model.getSelectedItemFiles().size() * 2 + 1;
  }

  /**
   * @return - Number of rows of the table
   */
  @Override
  public int getRowCount()
  {
    // Show the list of gauge numbers
    return GaugeNumber.values().length;
  }

  /**
   * @return Returns the value (a String) to be showed in the cell defined by the given row, column coordinates.
   */
  @Override
  public String getValueAt(int row, int column)
  {
    // Rows follow GaugeNumber declaration order, so reordering the enum reorders the table.
    GaugeNumber gaugeNumber = GaugeNumber.values()[row];

    String value = null;

      if (column == 0)
      {
        value = gaugeNumber.text;
      }
      else
      {
        // There are two columns per item file: columns 1 and 2 map to index 0, and columns 3 and 4
        // to index 1.
        ItemFile itemFile = model.getSelectedItemFiles().get((column + 1) / 2 - 1);

        // Get the gauges data for the given item file
        GaugesData data = getTableData(itemFile);
        if (data != null)
        {
          // Get the spans for the given gauge number in this list
          List<GaugesData.GaugeSpan> spans = data.getSpans().get(gaugeNumber);
          // Odd columns list each span's from tone and even columns its to tone, joined with "/".
          if (spans != null)
            value = spans
                .stream()
                .map(ap -> Tones.name(column % 2 == 1 ? ap.getFromTone() : ap.getToTone()))
                .collect(Collectors.joining("/"));
          else
            value = "--";
        }
        else
          value = "...";
      }
    return value;
  }

  /**
   * @return - "Gauge" for the leftmost column, the item file name above the first of its two columns
   */
  @Override
  public String getColumnName(int col)
  {
   String name = "";
   if(col == 0)
     name = "Gauge";
   else
   if(col % 2 == 1)
   {
     // Only the first of an item's two columns gets its name, and the second header stays blank.
     ItemFile itemFile = model.getSelectedItemFiles().get((col + 1) / 2 - 1);
     if( itemFile instanceof DataItemFile )
       name = ((DataItemFile) itemFile).getName();
     else
       name = "no file";
   }
   return name;
  }

  /**
   * @return - All columns contain Strings.
   */
  @Override
  public Class<?> getColumnClass(int col)
  {
    return col > 0 ? String.class : String.class;
  }

  /**
   * @return the model data for the given ItemFile
   */
  public GaugesData getTableData(ItemFile itemFile) {
    // Picks the 8' or 4' gauges data according to the flag fixed in the constructor.
    return is8 ? itemFile.getGauges8Data() : itemFile.getGauges4Data();
  }
}
