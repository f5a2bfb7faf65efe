/*
 * Supplies a file's Henkel 4 tone/value pairs to the inherited table model.
 */
package se.quaredex.quaredex.view;

import java.util.List;

import se.quaredex.quaredex.model.HenkelData;
import se.quaredex.quaredex.model.ItemFile;
import se.quaredex.quaredex.model.Model;
import se.quaredex.quaredex.model.ToneValuePair;

public class HenkelTable4Model extends SingleDataColumnTableModel {

    private static final long serialVersionUID = 1L;

    public HenkelTable4Model(Model model) {
        super(model);
    }

    public List<ToneValuePair> getTableData(ItemFile itemFile) {
        List<ToneValuePair> rowDataList = null;
        // A file without Henkel 4 data yields null instead of a list.
        HenkelData henkel4Data = itemFile.getHenkel4Data();
        if (henkel4Data != null) {
            rowDataList = henkel4Data.getToneValuePairs();
        }
        return rowDataList;
    }

}
