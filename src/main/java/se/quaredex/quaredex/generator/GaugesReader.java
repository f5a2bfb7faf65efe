/*
 * Builds a GaugesData from lines that each hold a whole start number, a whole end number and a
 * gauge name. After one call to Generator.s_readToEndOfLine, s_readGaugeNumbers alternates
 * s_readGaugeSpan and s_readGaugeName. Each span is added under the GaugeNumber that
 * GaugeNumber.fromName gives for the name, and reading stops at the first line that does not begin
 * with a number.
 */
package se.quaredex.quaredex.generator;

import java.io.IOException;
import java.io.StreamTokenizer;

import se.quaredex.quaredex.model.GaugeNumber;
import se.quaredex.quaredex.model.GaugesData;

public class GaugesReader {

    public static GaugesData s_readGauges(StreamTokenizer tokenizer) throws IOException {
        Generator.s_readToEndOfLine(tokenizer);
        return s_readGaugeNumbers(tokenizer); 
    }
    
    private static GaugesData s_readGaugeNumbers(StreamTokenizer tokenizer) throws IOException {
        GaugesData.GaugeSpan gaugeSpan;
        GaugesData result = new GaugesData();
        
        gaugeSpan = s_readGaugeSpan(tokenizer);
        while (gaugeSpan != null) {
            // The name is read after the span because it is the rest of the same line.
            GaugeNumber gaugeNumber = GaugeNumber.fromName(s_readGaugeName(tokenizer));
            result.addSpan(gaugeNumber, gaugeSpan);
            gaugeSpan = s_readGaugeSpan(tokenizer);
        }
        return result;
    }

    private static String s_readGaugeName(StreamTokenizer tokenizer) throws IOException {
        String result = Generator.s_readToEndOfLine(tokenizer).trim();
        // A name that is empty after trimming is passed to s_assert as a failed condition.
        Generator.s_assert(! result.isEmpty(), tokenizer);
        return result;
    }

    private static GaugesData.GaugeSpan s_readGaugeSpan(StreamTokenizer tokenizer) throws IOException {
        GaugesData.GaugeSpan result;
        if (tokenizer.nextToken() == StreamTokenizer.TT_NUMBER) {
            double startDouble = tokenizer.nval;
            // Comparing with Math.rint demands a whole number: 3.0 passes and 3.5 fails, so the
            // int casts below lose nothing.
            Generator.s_assert(startDouble == Math.rint(startDouble), tokenizer);
            Generator.s_assert(tokenizer.nextToken() == StreamTokenizer.TT_NUMBER, tokenizer);
            double endDouble = tokenizer.nval;
            Generator.s_assert(endDouble == Math.rint(endDouble), tokenizer);
            result = new GaugesData.GaugeSpan((int) startDouble, (int) endDouble);
        } else {
            // The pushed-back token is left for the caller, which ends the gauge list.
            tokenizer.pushBack();
            result = null;
        }
        return result;
    }

}
