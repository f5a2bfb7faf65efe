/*
 * Supplies a file's key balance graph to the inherited table model.
 */
package se.quaredex.quaredex.view;

import java.util.List;

import se.quaredex.quaredex.model.ItemFile;
import se.quaredex.quaredex.model.Model;
import se.quaredex.quaredex.model.ToneValuePair;

public class KeyBalanceTableModel extends SingleDataColumnTableModel {

    

    private static final long serialVersionUID = 1L;

    public KeyBalanceTableModel(Model model) {
        super(model);
    }

    public List<ToneValuePair> getTableData(ItemFile itemFile) {
        // The list is returned as the item file gives it, with no null check or copy.
        List<ToneValuePair> rowDataList = itemFile.getKeyBalanceGraph();
        return rowDataList;
    }


}
