package se.quaredex.quaredex.view;

import java.util.List;

import se.quaredex.quaredex.model.ItemFile;
import se.quaredex.quaredex.model.Model;
import se.quaredex.quaredex.model.ToneValuePair;

/**
 * Table model for showing a single data column per item file
 */
public class StringLength4TableModel extends SingleDataColumnTableModel
{
  private static final long serialVersionUID = 1L;

  public StringLength4TableModel(Model model) {
    super(model);
  }

  @Override
  public List<ToneValuePair> getTableData(ItemFile itemFile) {
    // Supplies the 4' string length pairs. A null return shows "..." in every row of that column.
    return itemFile.getStringLength4Graph();
  }
}
