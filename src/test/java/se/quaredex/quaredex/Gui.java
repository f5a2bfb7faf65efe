package se.quaredex.quaredex;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import se.quaredex.quaredex.actions.Actions;
import se.quaredex.quaredex.actions.Lazy;
import se.quaredex.quaredex.model.ItemFile;
import se.quaredex.quaredex.model.Model;
import se.quaredex.quaredex.model.TypedTreeNode;

/**
 * Drives the program's windows from a test thread: actions and dialogs run on the event thread,
 * modal dialogs are opened with invokeLater and found among the showing windows.
 */
public class Gui {

	public static <T> T edt(Callable<T> call) throws Exception {
		AtomicReference<T> result = new AtomicReference<>();
		AtomicReference<Exception> failure = new AtomicReference<>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.set(call.call());
			} catch (Exception e) {
				failure.set(e);
			}
		});
		if (failure.get() != null) {
			throw failure.get();
		}
		return result.get();
	}

	public static void run(Runnable runnable) throws Exception {
		SwingUtilities.invokeAndWait(runnable);
	}

	/**
	 * The main window as the start builds it, with the bundle loaded when asked for.
	 */
	public static Actions start(boolean bundle) throws Exception {
		return edt(() -> {
			Actions actions = Actions.createNewWindow(new Model());
			if (bundle) {
				actions.getFileOpenResource().performAction();
			}
			return actions;
		});
	}

	/**
	 * Waits for what an action does after its modal dialog has returned. The condition is read
	 * on the event thread, which changes the model.
	 */
	public static void until(BooleanSupplier condition) throws Exception {
		for (int i = 0; i < 200 && !edt(condition::getAsBoolean); i++) {
			Thread.sleep(50);
		}
		if (!edt(condition::getAsBoolean)) {
			throw new AssertionError("timed out");
		}
	}

	public static JFrame frame(Actions actions) {
		return (JFrame) SwingUtilities.getWindowAncestor(actions.drawingsPanel);
	}

	public static void select(Model model, ItemFile... files) throws Exception {
		run(() -> model.getTreeSelectionModel().setSelectionPaths(Arrays.stream(files)
				.map(file -> new TreePath(model.getSelectionTreeModel().getPathToRoot(model.findNodeWithUserObject(file))))
				.toArray(TreePath[]::new)));
	}

	public static ItemFile file(Model model, String name) {
		Enumeration<?> nodes = ((TypedTreeNode) model.getSelectionTreeModel().getRoot()).depthFirstEnumeration();
		while (nodes.hasMoreElements()) {
			Object file = ((TypedTreeNode) nodes.nextElement()).getUserObject();
			if (file.toString().equals(name)) {
				return (ItemFile) file;
			}
		}
		throw new AssertionError("no file " + name);
	}

	/**
	 * Waits for a showing window of the type, e.g. a modal dialog opened with invokeLater.
	 */
	public static <T extends Window> T window(Class<T> type) throws Exception {
		for (int i = 0; i < 200; i++) {
			for (Window window : Window.getWindows()) {
				if (type.isInstance(window) && window.isShowing()) {
					return type.cast(window);
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no " + type.getSimpleName() + " showed");
	}

	public static <T extends Component> List<T> find(Container container, Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Component component : container.getComponents()) {
			if (type.isInstance(component)) {
				found.add(type.cast(component));
			}
			if (component instanceof Container) {
				found.addAll(find((Container) component, type));
			}
		}
		return found;
	}

	public static AbstractButton button(Container container, String text) {
		return find(container, AbstractButton.class).stream().filter(b -> text.equals(b.getText())).findFirst()
				.orElseThrow(() -> new AssertionError("no button " + text));
	}

	/**
	 * Answers the open or save dialog of the shared file chooser with the file, and returns the
	 * file the dialog suggested.
	 */
	public static File choose(File file) throws Exception {
		JFileChooser chooser = edt(Lazy::fileChooser);
		for (int i = 0; i < 200 && !chooser.isShowing(); i++) {
			Thread.sleep(50);
		}
		File suggested = chooser.getSelectedFile();
		// Typed into the name field and approved with the dialog's button, as a user does.
		run(() -> {
			find(chooser, JTextField.class).get(0).setText(file.getPath());
			button(chooser, chooser.getUI().getApproveButtonText(chooser)).doClick();
		});
		return suggested;
	}

	public static BufferedImage paint(JComponent component) throws Exception {
		BufferedImage image = new BufferedImage(component.getWidth(), component.getHeight(), BufferedImage.TYPE_INT_RGB);
		run(() -> component.paint(image.getGraphics()));
		return image;
	}

	public static int count(BufferedImage image, Color colour) {
		int count = 0;
		for (int x = 0; x < image.getWidth(); x++) {
			for (int y = 0; y < image.getHeight(); y++) {
				count += image.getRGB(x, y) == colour.getRGB() ? 1 : 0;
			}
		}
		return count;
	}
}
