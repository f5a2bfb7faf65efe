package se.quaredex.quaredex.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import se.quaredex.quaredex.logging.Debug;

public class IoUtils {
	
    /** 
     * Size of buffer to be used to copy data from one stream to another.
     */
    private static final int BUFFER_SIZE = 2048;

    /**
     * Prevent instantiation.
     */
    private IoUtils() {}

    /**
     * Copies data from input stream to output stream, then closes both streams.
     * Returns the number of bytes copied.
     */
    public static int copy(InputStream in, OutputStream outtemp) throws Exception, IOException {
        // Input is read in blocks of up to 2048 bytes, and a read returning -1 marks the end of
        // the stream.
        byte[] buff = new byte[BUFFER_SIZE];
        BufferedInputStream inb = new BufferedInputStream(in, BUFFER_SIZE);
        BufferedOutputStream out = new BufferedOutputStream(outtemp, BUFFER_SIZE);

        int count = 0;
        int total = 0;

        try {
            // Read the first block.
            count = inb.read(buff, 0, BUFFER_SIZE); 
            
            while (count != -1) {
                out.write(buff, 0, count);

                total += count;
                count = inb.read(buff, 0, BUFFER_SIZE);
            }
            // Flushing inside the try lets write errors propagate instead of surfacing only at
            // close.
            out.flush();
        } finally {
            // Both streams are closed even on failure; close errors are only logged, so they never
            // change the returned count.
            try { out.close(); } 
            catch (IOException e) { Debug.log("Could not close output file", e); }
            try { inb.close(); } 
            catch (IOException e) { Debug.log("Could not close output file", e); }
        }
        return total;
    }
    
}
