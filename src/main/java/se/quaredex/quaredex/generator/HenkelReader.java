/*
 * Reads a Henkel data section into HenkelData using the inherited two-number row parser.
 */
package se.quaredex.quaredex.generator;

import java.io.IOException;
import java.io.StreamTokenizer;
import java.util.List;

import se.quaredex.quaredex.model.HenkelData;
import se.quaredex.quaredex.model.ToneValuePair;

public class HenkelReader extends SingleDataColumnReader {
    
    public HenkelData readHenkel(StreamTokenizer tokenizer) throws IOException {
        // Unlike read, this needs a word token before calling s_readToEndOfLine, and it returns
        // the points wrapped in HenkelData.
        Generator.s_assert(tokenizer.nextToken() == StreamTokenizer.TT_WORD, tokenizer);
        Generator.s_readToEndOfLine(tokenizer);
        List<ToneValuePair> points = readPoints(tokenizer);
        return new HenkelData(points);
    }
        
}
