/*
 * Returns increasing integers from one static counter, starting at 1 on the first call.
 */
package se.quaredex.quaredex.model;

public class NewFileIndexGenerator {

    private static int index = 0;

    public static int getNewIndex() {
        index++;
        return index;
    }
}
