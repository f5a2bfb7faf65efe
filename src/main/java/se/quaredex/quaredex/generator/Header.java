/*
 * Immutable pairing of a file type, DATA or PINPOINTS, with a numeric version, set once by the
 * constructor.
 */
package se.quaredex.quaredex.generator;

public class Header {
    
 public enum Filetype {
    DATA, PINPOINTS
 }
 
 private final Filetype filetype;
 private final double version;
 
 public Header(Filetype filetype, double version) {
    this.filetype = filetype;
    this.version = version;
 }

public Filetype getFiletype() {
    return filetype;
}


public double getVersion() {
    return version;
}

}
