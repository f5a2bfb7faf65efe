/*
 * Defines a fixed tone numbering from 13 to 90 in which 12 consecutive numbers make an octave.
 * cTones and fTones list the number of every C and every F, and isC and isF search them. The
 * derived statics give the bounds of the range and the octave length, and name maps each number to
 * a note name. Callers can use these to step through the range octave by octave or to label a
 * tone.
 */
package se.quaredex.quaredex.generator;

import java.util.Arrays;

public class Tones {

    /**
     * Must stay sorted ascending, because isC uses Arrays.binarySearch; consecutive entries differ
     * by 12.
     */
    public static final int cTones[] = {13, 25, 37, 49, 61, 73, 85};
    /**
     * Each F lies 5 above the C of its octave, for example 13 + 5 = 18 and 85 + 5 = 90, and the
     * array is sorted for isF.
     */
    public static final int fTones[] = {18, 30, 42, 54, 66, 78, 90};
    
    /**
     * This is 13, the lowest C and the first number that name maps.
     */
    public static int firstToneNumber = cTones[0];
    /**
     * The larger of the top C (85) and the top F (90) is 90, so the range ends on an F rather than
     * on a C.
     */
    public static int lastToneNumber = Math.max(cTones[cTones.length-1], fTones[fTones.length-1]);
    /**
     * 25 - 13 = 12 numbers per octave.
     */
    public static int octaveLength = cTones[1] - cTones[0];
    
    public static boolean isC(int toneNumber) {
        // binarySearch returns a negative insertion point when the value is absent, so >= 0 means
        // a match: isC(37) is true and isC(38) is false.
        return Arrays.binarySearch(cTones, toneNumber) >= 0;
    }
    
    public static boolean isF(int toneNumber) {
        return Arrays.binarySearch(fTones, toneNumber) >= 0;
    }
    
    /**
     * Each octave runs C, C#, D, D#, E, F, F#, G, G#, A, A#, H, with H in the place of B. The
     * register is shown by letter case and suffix: 13-24 are uppercase with 1, 25-36 plain
     * uppercase, 37-48 plain lowercase, and from 49 lowercase with suffixes 1 to 4.
     */
    public static String name(int toneNumber) {
        String result;
        switch (toneNumber) {
            // 13 is firstToneNumber and the first C listed in cTones.
            case 13:
                result = "C1";
                break;
            case 14:
                result = "C#1";
                break;
            case 15:
                result = "D1";
                break;
            case 16:
                result = "D#1";
                break;
            case 17:
                result = "E1";
                break;
            // 18 is the first entry of fTones, 5 above C1.
            case 18:
                result = "F1";
                break;
            case 19:
                result = "F#1";
                break;
            case 20:
                result = "G1";
                break;
            case 21:
                result = "G#1";
                break;
            case 22:
                result = "A1";
                break;
            case 23:
                result = "A#1";
                break;
            case 24:
                // 24 is the last tone of the lowest octave; the next number, 25, starts the plain
                // uppercase octave.
                result = "H1";
                break;
            case 25:
                // 25 = 13 + octaveLength, so the suffix drops while the letters stay uppercase.
                result = "C";
                break;
            case 26:
                result = "C#";
                break;
            case 27:
                result = "D";
                break;
            case 28:
                result = "D#";
                break;
            case 29:
                result = "E";
                break;
            case 30:
                result = "F";
                break;
            case 31:
                result = "F#";
                break;
            case 32:
                result = "G";
                break;
            case 33:
                result = "G#";
                break;
            case 34:
                result = "A";
                break;
            case 35:
                result = "A#";
                break;
            case 36:
                result = "H";
                break;
            case 37:
                // From 37 the letters turn lowercase with no suffix.
                result = "c";
                break;
            case 38:
                result = "c#";
                break;
            case 39:
                result = "d";
                break;
            case 40:
                result = "d#";
                break;
            case 41:
                result = "e";
                break;
            case 42:
                result = "f";
                break;
            case 43:
                result = "f#";
                break;
            case 44:
                result = "g";
                break;
            case 45:
                result = "g#";
                break;
            case 46:
                result = "a";
                break;
            case 47:
                result = "a#";
                break;
            case 48:
                result = "h";
                break;
            case 49:
                // 49 starts the octaves that add a number suffix, rising by one every 12 tones: c1
                // at 49, c2 at 61, c3 at 73, c4 at 85.
                result = "c1";
                break;
            case 50:
                result = "c#1";
                break;
            case 51:
                result = "d1";
                break;
            case 52:
                result = "d#1";
                break;
            case 53:
                result = "e1";
                break;
            case 54:
                result = "f1";
                break;
            case 55:
                result = "f#1";
                break;
            case 56:
                result = "g1";
                break;
            case 57:
                result = "g#1";
                break;
            case 58:
                result = "a1";
                break;
            case 59:
                result = "a#1";
                break;
            case 60:
                result = "h1";
                break;
            case 61:
                result = "c2";
                break;
            case 62:
                result = "c#2";
                break;
            case 63:
                result = "d2";
                break;
            case 64:
                result = "d#2";
                break;
            case 65:
                result = "e2";
                break;
            case 66:
                result = "f2";
                break;
            case 67:
                result = "f#2";
                break;
            case 68:
                result = "g2";
                break;
            case 69:
                result = "g#2";
                break;
            case 70:
                result = "a2";
                break;
            case 71:
                result = "a#2";
                break;
            case 72:
                result = "h2";
                break;
            case 73:
                result = "c3";
                break;
            case 74:
                result = "c#3";
                break;
            case 75:
                result = "d3";
                break;
            case 76:
                result = "d#3";
                break;
            case 77:
                result = "e3";
                break;
            case 78:
                result = "f3";
                break;
            case 79:
                result = "f#3";
                break;
            case 80:
                result = "g3";
                break;
            case 81:
                result = "g#3";
                break;
            case 82:
                result = "a3";
                break;
            case 83:
                result = "a#3";
                break;
            case 84:
                result = "h3";
                break;
            case 85:
                // 85 is the last entry of cTones; after it only the partial octave up to f4 is
                // named.
                result = "c4";
                break;
            case 86:
                result = "c#4";
                break;
            case 87:
                result = "d4";
                break;
            case 88:
                result = "d#4";
                break;
            case 89:
                result = "e4";
                break;
            case 90:
                // 90 equals lastToneNumber, so every number from firstToneNumber to lastToneNumber
                // has a name.
                result = "f4";
                break;
            default:
                // Any number outside 13 to 90, including 0 and negative numbers, yields "###".
                result = "###";
        }
        return result;
    }

}
