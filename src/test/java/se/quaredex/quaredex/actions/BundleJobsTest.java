package se.quaredex.quaredex.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeNode;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import se.quaredex.quaredex.model.Model;

/**
 * Jobs on the bundled instruments, loaded once as the start without -fileaccess loads them.
 */
class BundleJobsTest {

	static Actions actions;
	static Model model;
	static JFrame frame;

	@BeforeAll
	static void start() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			actions = Actions.createNewWindow(new Model());
			actions.getFileOpenResource().performAction();
		});
		model = actions.getModel();
		frame = (JFrame) Arrays.stream(Frame.getFrames()).filter(f -> f instanceof JFrame).findFirst().get();
	}

	static BufferedImage paint(JComponent component) throws Exception {
		BufferedImage image = new BufferedImage(component.getWidth(), component.getHeight(), BufferedImage.TYPE_INT_RGB);
		SwingUtilities.invokeAndWait(() -> component.paint(image.getGraphics()));
		return image;
	}

	static int count(BufferedImage image, Color colour) {
		int count = 0;
		for (int x = 0; x < image.getWidth(); x++) {
			for (int y = 0; y < image.getHeight(); y++) {
				count += image.getRGB(x, y) == colour.getRGB() ? 1 : 0;
			}
		}
		return count;
	}

	// job 1
	@Test
	void startListsEveryBundledInstrumentAndDrawsTheLast() throws Exception {
		TreeNode root = (TreeNode) model.getSelectionTreeModel().getRoot();
		assertEquals(2, root.getChildCount());
		assertEquals("Stockholm_1768", root.getChildAt(0).toString());
		assertEquals("Hamburg_1742", root.getChildAt(1).toString());
		assertEquals("Hamburg_1742", model.getLastSelectedItemFile().toString());
		assertEquals("Unfretted clavichord, Hamburg 1742 - Quaredex", frame.getTitle());
		assertTrue(count(paint(actions.drawingsPanel), model.getLastSelectedItemFile().getColor()) > 100);
	}
}
