/*
 * Serves the bundled data files one at a time from classpath resources beside this class. The list
 * of names is read once from inputfiles.txt into a shared static iterator. Each nextFileInfo call
 * therefore takes the next name and returns its stream together with the matching DXF name, if
 * that resource exists. Once the list is spent, nextFileInfo returns null. The DXF lookups try the
 * name as given and then in uppercase.
 */
package se.quaredex.quaredex.data;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StreamTokenizer;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DataFiles {

	private static Iterator<String> filenamesIter = null;

	private static Iterator<String> fileNames() {
		if (filenamesIter == null) {
			filenamesIter = createFilenamesIter();
		}

		return filenamesIter;
	}

	private static Iterator<String> createFilenamesIter() {
		List<String> names = new ArrayList<>();

		// read the list of bundled file names
		{
			InputStream is = DataFiles.class.getResourceAsStream("inputfiles.txt");

			try (InputStreamReader r = new InputStreamReader(is)) {
				StreamTokenizer st = new StreamTokenizer(r);

				// treat semicolons as separators
				st.whitespaceChars(';', ';');
				// allow underscores
				st.wordChars('_', '_');

				// Once a word starts, digits, '.' and '-' continue it under the default number
				// parsing, so a name like a_b.txt stays one token.
				int ttype = st.nextToken();
				while (ttype != StreamTokenizer.TT_EOF) {
					assert ttype == StreamTokenizer.TT_WORD;
					names.add(st.sval);
					ttype = st.nextToken();
				}
			} catch (IOException ex) {
				// On a read failure the error is printed and the names read so far are still
				// returned.
				ex.printStackTrace();
			}
		}

		return names.iterator();
	}

	/**
	 * Replaces the text after the last dot, so "abc.txt" gives "abc.dxf". A name with no dot, or
	 * whose only dot comes first as in ".txt" (index 0), gives null.
	 */
	private static String replaceExtensionWithDxf(String filenavn) {
		int idx = filenavn.lastIndexOf('.');
		if (idx > 0) {
			String baseName = filenavn.substring(0, idx);
			return baseName + ".dxf";
		}

		return null;
	}

	public static FileInfo nextFileInfo() {
		InputStream is;

		// Every call shares this one iterator, so after the last name all later calls return null.
		Iterator<String> iter = fileNames();
		String filename = iter.hasNext() ? iter.next() : null;
		if (filename != null) {
			is = DataFiles.class.getResourceAsStream("files/" + filename);

			String dxfFilename = replaceExtensionWithDxf(filename);
			// The DXF name is kept only if the resource exists under files/dxf, as given or in
			// uppercase.
			if (dxfFilename != null) {
				// check that the dxf-file actually exists
				if (!hasDxfResource(dxfFilename)) {
					dxfFilename = null;
				}
			}

			return new FileInfo(is, dxfFilename);
		}

		return null;
	}

	/**
	 * Falls back to uppercase just as hasDxfResource does, so a name accepted by nextFileInfo in
	 * either case form opens here; returns null if neither form exists.
	 */
	public static InputStream createDxfInputStream(String filenavn) {
		InputStream is = DataFiles.class.getResourceAsStream("files/dxf/" + filenavn);
		if (is == null) { // try uppercase
			is = DataFiles.class.getResourceAsStream("files/dxf/" + filenavn.toUpperCase());
		}

		return is;
	}

	public static boolean hasDxfResource(String filenavn) {
		URL url = DataFiles.class.getResource("files/dxf/" + filenavn);
		if (url == null) {
			url = DataFiles.class.getResource("files/dxf/" + filenavn.toUpperCase());
		}

		return (url != null);
	}
}
