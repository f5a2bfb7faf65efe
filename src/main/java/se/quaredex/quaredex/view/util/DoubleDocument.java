package se.quaredex.quaredex.view.util;

import javax.swing.text.PlainDocument;

/**
 * A plain document with a helper for parsing partly entered double values.
 */
public class DoubleDocument extends PlainDocument {

    /**
     * Parses the string argument as a double returning the corresponding double value.
     * If parsing fails, a zero is appended to the string and it is parsed again,
     * so that incomplete input such as an empty string or a trailing exponent
     * marker still yields a value.
     *
     * @param s a {@link java.lang.String} containing the double value
     * @return the parsed double value
     * @throws NumberFormatException if the string cannot be parsed even with a zero appended
     */
    public static double doubleFromString( String s ) {

        double d;
        try{
            d = Double.parseDouble( s );
        } catch ( Exception e ) {
            // Fills in incomplete input: "" gives 0.0, "1e" gives 1.0, "-" gives -0.0. A null s
            // becomes "null0" and throws NumberFormatException.
            d = Double.parseDouble( s + "0" );
        }
        return d;
    }
}
