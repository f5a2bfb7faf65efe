package se.quaredex.quaredex.view;

import java.util.List;

import se.quaredex.quaredex.model.ItemFile;
import se.quaredex.quaredex.model.Model;
import se.quaredex.quaredex.model.ToneValuePair;

/**
 * Data for the string angle table
 */
public class StringAngleTableModel extends DoubleDataColumnTableModel
{
  private static final long serialVersionUID = 1L;

  public StringAngleTableModel(Model model) {
    super(model);
  }
  /**
   * @return the model data for the given ItemFile
   */
  @Override
  public List<ToneValuePair> getTableData(ItemFile itemFile) {
    // Supplies the string angle pairs for one item file. The superclass lays them out in table
    // columns.
    return itemFile.getStringAngleGraph();
  }
}
