/*
 * Supplies a file's Henkel 8 tone/value pairs to the inherited table model.
 */
package se.quaredex.quaredex.view;

import java.util.List;

import se.quaredex.quaredex.model.HenkelData;
import se.quaredex.quaredex.model.ItemFile;
import se.quaredex.quaredex.model.Model;
import se.quaredex.quaredex.model.ToneValuePair;

public class HenkelTable8Model extends SingleDataColumnTableModel {

    private static final long serialVersionUID = 1L;

    public HenkelTable8Model(Model model) {
        super(model);
    }

    public List<ToneValuePair> getTableData(ItemFile itemFile) {
        List<ToneValuePair> rowDataList = null;
        // A file without Henkel 8 data yields null instead of a list.
        HenkelData henkel8Data = itemFile.getHenkel8Data();
        if (henkel8Data != null) {
            rowDataList = henkel8Data.getToneValuePairs();
        }
        return rowDataList;
    }

}
