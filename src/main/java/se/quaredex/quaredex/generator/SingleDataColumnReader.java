/*
 * Parses a two-number row, tone number and segment tone value, into a ToneValuePair whose third
 * value is fixed at 0. A non-numeric first token is pushed back and ends the table.
 */
package se.quaredex.quaredex.generator;

import java.io.IOException;
import java.io.StreamTokenizer;

import se.quaredex.quaredex.model.ToneValuePair;

class SingleDataColumnReader extends DataTableReader {

    protected ToneValuePair readPoint(StreamTokenizer tokenizer) throws IOException {
        ToneValuePair result;
        if (tokenizer.nextToken() == StreamTokenizer.TT_NUMBER) {
            // The cast truncates, so 12.9 becomes tone 12.
            int toneNumber = (int) tokenizer.nval;
            Generator.s_assert(tokenizer.nextToken() == StreamTokenizer.TT_NUMBER, tokenizer);
            double segmentToneValue = tokenizer.nval;
            result = new ToneValuePair(toneNumber , segmentToneValue, 0);
        } else {
            tokenizer.pushBack();
            result = null;
        }
        return result;
    }

}
