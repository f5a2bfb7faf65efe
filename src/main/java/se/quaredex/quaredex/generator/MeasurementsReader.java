/*
 * Parses a measurements section into a tree whose root is an unnamed MeasurementsCategory. A line
 * that begins with a number becomes a Measurement named by the rest of the line. A line that
 * begins with '=' becomes a category whose depth is its count of leading '=' characters. Each new
 * item is attached through findLastCategoryOfLevel on the root, and parsing stops at the first
 * line of neither kind.
 */
package se.quaredex.quaredex.generator;

import java.io.IOException;
import java.io.StreamTokenizer;

import se.quaredex.quaredex.model.Measurement;
import se.quaredex.quaredex.model.Measurements;
import se.quaredex.quaredex.model.MeasurementsCategory;

public class MeasurementsReader {
    
    /**
     * Marks heading lines and is repeated once per nesting level.
     */
    private static char HEADING_CHAR = '=';

    public static MeasurementsCategory s_readMeasurements(StreamTokenizer tokenizer) throws IOException {
        Generator.s_readToEndOfLine(tokenizer);
        MeasurementsCategory result = new MeasurementsCategory("");
        s_readMeasurementLines(tokenizer, result);
        return result;
    }

    private static void s_readMeasurementLines(StreamTokenizer tokenizer, MeasurementsCategory result) throws IOException {
        // The empty body is intended: each call consumes one line, until a line is neither a value
        // nor a heading.
        while (s_tryReadMeasurementLine(tokenizer, result))
            ;
    }

    private static boolean s_tryReadMeasurementLine(StreamTokenizer tokenizer, MeasurementsCategory result) throws IOException {
        Measurements measurements;
        // Measurement lines keep Integer.MAX_VALUE here, and that value is what they pass to
        // findLastCategoryOfLevel.
        int level = Integer.MAX_VALUE;
        Double value;
        value = s_tryReadValue(tokenizer);
        if (value != null) {
            String name = Generator.s_readToEndOfLine(tokenizer).trim();
            measurements = new Measurement(name, value);
        } else if (s_isHeadingLine(tokenizer)) {
             String fullName = Generator.s_readToEndOfLine(tokenizer).trim();
             level = s_getLevel(fullName);
             // For a trimmed line "==Arms", the level is 2 and substring(2) leaves the name
             // "Arms".
             String name = fullName.substring(level);
             measurements = new MeasurementsCategory(name);
        }
        else {
            measurements = null;
        }
        if (measurements != null) {
            result.findLastCategoryOfLevel(level).addSubLevel(measurements);
        }
        return measurements != null;
    }

    private static int s_getLevel(String line) {
        int level = 0;
        while (line.charAt(level) == HEADING_CHAR)
            ++level;
        return level;
    }

    private static Double s_tryReadValue(StreamTokenizer tokenizer) throws IOException {
        Double result;
        if (tokenizer.nextToken() == StreamTokenizer.TT_NUMBER) {
            result = tokenizer.nval;
        } else {
            tokenizer.pushBack();
            result = null;
        }
        return result;
    }

    private static boolean s_isHeadingLine(StreamTokenizer tokenizer) throws IOException {
        // This peeks at one token. When '=' is an ordinary character, StreamTokenizer returns its
        // char code, which compares to HEADING_CHAR, and pushBack leaves it for s_readToEndOfLine.
        int token = tokenizer.nextToken();
        tokenizer.pushBack();
        return token == HEADING_CHAR;
    }


}
