/*
 * Parses one table row of three numbers into a ToneValuePair: tone number, segment tone value and
 * rod standard inventory value. A row that does not begin with a number ends the table.
 */
package se.quaredex.quaredex.generator;

import java.io.IOException;
import java.io.StreamTokenizer;

import se.quaredex.quaredex.model.ToneValuePair;

class DoubleDataColumnReader extends DataTableReader {

    protected ToneValuePair readPoint(StreamTokenizer tokenizer) throws IOException {
        ToneValuePair point;
        if (tokenizer.nextToken() == StreamTokenizer.TT_NUMBER) {
            // The cast truncates toward zero, so 12.9 becomes tone 12.
            int toneNumber = (int) tokenizer.nval;
            // Once a row has started, the second and third numbers are checked through
            // Generator.s_assert.
            Generator.s_assert(tokenizer.nextToken() == StreamTokenizer.TT_NUMBER, tokenizer);
            double segmentToneValue = tokenizer.nval;
            Generator.s_assert(tokenizer.nextToken() == StreamTokenizer.TT_NUMBER, tokenizer);
            double rodStandardInventoryValue = tokenizer.nval;
            point = new ToneValuePair(toneNumber , segmentToneValue, rodStandardInventoryValue);
        } else {
            // The token is pushed back so the caller can read it as the start of whatever follows
            // the table.
            tokenizer.pushBack();
            point = null;
        }
        return point;
    }

}
