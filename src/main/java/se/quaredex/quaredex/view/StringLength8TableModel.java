package se.quaredex.quaredex.view;

import java.util.List;

import se.quaredex.quaredex.model.ItemFile;
import se.quaredex.quaredex.model.Model;
import se.quaredex.quaredex.model.ToneValuePair;

/**
 * Data for the 8' string length table
 */
class StringLength8TableModel extends DoubleDataColumnTableModel
{
  private static final long serialVersionUID = 1L;

  public StringLength8TableModel(Model model) {
    super(model);
  }

  /**
   * @return the model data for the given ItemFile
   */
  @Override
  public List<ToneValuePair> getTableData(ItemFile itemFile) {
    // Supplies the 8' string length pairs for one item file. The superclass lays them out in
    // columns.
    return itemFile.getStringLength8Graph();
  }
}
