/*
 * Checks Generator.readFile on data files written to a temporary directory. It checks the drawing
 * items, text records and graph records it builds, and the header checks for version and file
 * type. It also checks that unknown tags and comment lines are skipped. The leaves helper flattens
 * the composite item tree, so a test can find a drawn item without knowing how it is nested.
 */
package se.quaredex.quaredex.generator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Files;
import java.nio.file.Path;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import se.quaredex.quaredex.item.CompositeItem;
import se.quaredex.quaredex.item.Item;
import se.quaredex.quaredex.item.TextItem;
import se.quaredex.quaredex.model.DataItemFile;
import se.quaredex.quaredex.model.ToneValuePair;

class GeneratorTest {

	@TempDir
	Path dir;

	/**
	 * Depth first: a composite adds the leaves of each part in order, and any other item is a leaf
	 * itself.
	 */
	static List<Item> leaves(Item item) {
		List<Item> leaves = new ArrayList<>();
		if (item instanceof CompositeItem) {
			for (Iterator<Item> it = ((CompositeItem) item).getParts(); it.hasNext();) {
				leaves.addAll(leaves(it.next()));
			}
		} else {
			leaves.add(item);
		}
		return leaves;
	}

	@Test
	void readFileParsesDrawingAndGraphs() throws Exception {
		Path path = dir.resolve("test.txt");
		Files.writeString(path, "Quaredex Data File Version 3\n"
				+ "R Test 1\n"
				+ "D Test\n"
				+ "L 1 line\n0 0 100 0\n"
				+ "T 10 0 0 0\n50 20 Hello clavichord\n"
				+ "M8 string length\n13 1000 1010\n25 500 505\n"
				+ "B balance\n49 42\n");

		DataItemFile file = (DataItemFile) Generator.readFile(path.toString());

		assertEquals("Test 1", file.getSignature());
		TextItem text = (TextItem) leaves(file.getItem()).stream()
				.filter(item -> item instanceof TextItem).findFirst().get();
		assertEquals("Hello clavichord", text.getText());
		assertEquals(50.0, text.getX());
		assertEquals(20.0, text.getY());
		// Each M8 record is a tone and then two values. The second record, 25 500 505, gives tone
		// 25 with the values 500 and 505.
		List<ToneValuePair> length8 = file.getStringLength8Graph();
		assertEquals(2, length8.size());
		assertEquals(25, length8.get(1).getTone());
		assertEquals(500.0, length8.get(1).getValue1());
		assertEquals(505.0, length8.get(1).getValue2());
		// The single B record, 49 42, gives 42 as the first value.
		assertEquals(42.0, file.getKeyBalanceGraph().get(0).getValue1());
	}

	@Test
	void headerNeedsACompatibleVersionAndFromVersion3AFileType() throws Exception {
		Path old = dir.resolve("old.txt");
		Files.writeString(old, "Quaredex Data File Version 2\nR Old\nL 1 line\n0 0 100 0\n");
		ParseException e = assertThrows(ParseException.class, () -> Generator.readFile(old.toString()));
		assertEquals("File has version 2.0 but application only supports version 3.0 and later.", e.getMessage());

		Path untyped = dir.resolve("untyped.txt");
		// A version line without the data file type text is rejected before any record is read.
		Files.writeString(untyped, "Version 3\nL 1 line\n0 0 100 0\n");
		e = assertThrows(ParseException.class, () -> Generator.readFile(untyped.toString()));
		assertEquals("Missing file type info.", e.getMessage());
	}

	@Test
	void unknownTagsAndCommentsAreSkipped() throws Exception {
		Path path = dir.resolve("junk.txt");
		Files.writeString(path, "Quaredex Data File Version 3\nXX made up\nNOTE 1 2 three 4\n/ a comment\n"
				+ "L 1 line\n0 0 100 0\n");
		DataItemFile file = (DataItemFile) Generator.readFile(path.toString());
		// The made-up tags, the note and the slash comment add nothing; only the one line record
		// remains.
		assertEquals(1, leaves(file.getItem()).size());
	}
}
