/*
 * Reads a table of tone data points from a StreamTokenizer: read first calls
 * Generator.s_readToEndOfLine, then readPoints gathers rows from the subclass's readPoint.
 */
package se.quaredex.quaredex.generator;

import java.io.IOException;
import java.io.StreamTokenizer;
import java.util.ArrayList;
import java.util.List;

import se.quaredex.quaredex.model.ToneValuePair;

public abstract class DataTableReader {


    public List<ToneValuePair> read(StreamTokenizer tokenizer) throws IOException {
        Generator.s_readToEndOfLine(tokenizer);
        return readPoints(tokenizer);
    }


    protected List<ToneValuePair> readPoints(StreamTokenizer tokenizer) throws IOException {
        List<ToneValuePair> result = new ArrayList<>();
        // The loop stops at the first null from readPoint, so a table with no numeric row gives an
        // empty list.
        for (ToneValuePair point = readPoint(tokenizer); point != null; point = readPoint(tokenizer))
            result.add(point);
        return result;
    }

    protected abstract ToneValuePair readPoint(StreamTokenizer tokenizer) throws IOException;

}
