package se.quaredex.quaredex.view;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.tree.TreeSelectionModel;

import se.quaredex.quaredex.actions.ActionProps;
import se.quaredex.quaredex.actions.Actions;
import se.quaredex.quaredex.model.ItemFile;
import se.quaredex.quaredex.model.MainWindowTreeModel;
import se.quaredex.quaredex.model.Model;
import se.quaredex.quaredex.view.images.Icons;

/**
 * Assembles a main window: menu bar, toolbar, status bar, and a split pane with the selection tree
 * and the tabbed views.
 */
public class MainWindowBuilder {


	/**
	 * Initialize the window.
	 */
	public static void build(Model model, Actions actions,
			StatusBar statusBar, GraphicsPanel drawingsPanel,
			GraphicsPanel graphicsPanel, JFrame mainWindow) {

		// If initialize throws, the trace is printed and the window still gets its close behaviour
		// and listeners, though its contents may be incomplete.
		try {
			initialize(model, actions, mainWindow, drawingsPanel, graphicsPanel, statusBar);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Disposing, rather than hiding, is what makes windowClosed fire. MainWindowListener
		// depends on that event.
		mainWindow.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		mainWindow.addWindowListener(new MainWindowListener(model));
		
		// Keeps the window title in step with the selection.
		model.addModelListener(new ModelListener(mainWindow, model));
	}

	/**
	 * Initialize the frame.
	 * @param statusBar 
	 */
	private static void initialize(Model model, Actions actions, 
			JFrame mainWindow, GraphicsPanel drawingsPanel, GraphicsPanel graphicsPanel, StatusBar statusBar) throws Exception {
		
		JMenuBar menuBar = MainMenuBarBuilder.build(actions, model.getScaleFactor(), 
				model.getPictureType(), model.visibleRasterModel, model.visibleDemoModel);
		JToolBar toolBar = MainToolBarBuilder.build(actions, 
				model.fixturePointSelectionModel, model.pinSelectionModel);
		JSplitPane splitPane = createSplitPane(model, drawingsPanel,
				graphicsPanel);
		mainWindow.setIconImage(Icons.smallApplicationIcon().getImage());
		// Initial size, 651 x 427 px.
		mainWindow.setSize(new Dimension(651, 427));
		mainWindow.setTitle("Quaredex");
		mainWindow.setJMenuBar(menuBar);
		mainWindow.add(toolBar, BorderLayout.NORTH);
		mainWindow.add(statusBar, BorderLayout.SOUTH);
		mainWindow.add(splitPane, BorderLayout.CENTER);
	}

	private static JSplitPane createSplitPane(Model model, GraphicsPanel drawingsPanel, GraphicsPanel graphPanel) {
		
		JScrollPane left = createLeftScrollPane(createSelectionTree(model));
		
		JTabbedPane right = createRightTabbedPane(
				createRightScrollpane(drawingsPanel), 
				createRightScrollpane(graphPanel), 
				model);
		
		JSplitPane splitPane = new JSplitPane();
		splitPane.setLeftComponent(left);
		splitPane.setRightComponent(right);
		return splitPane;
	}

	/**
	 * Create a JTabbedPane
	 * <P>
	 * Add the drawings, graphs, tables and measurements tabs.
	 * <P>
	 * Finally select the tab selected in the parent model, if any.
	 * 
	 * @param drawingsScrollPane
	 * @param graphsScrollPane
	 * @param model
	 * @return the tabbed pane
	 */
	private static JTabbedPane createRightTabbedPane(
			JScrollPane drawingsScrollPane, JScrollPane graphsScrollPane, Model model) {
		JTabbedPane tabbedPane = new JTabbedPane();
		// The model's selection model is set before any tabs are added, so the selected tab lives
		// in Model and other views can read it.
		tabbedPane.setModel(model.getTabbedPaneModel());
		addTabWithActionProps(tabbedPane, drawingsScrollPane, ActionProps.DrawingTab);
		addTabWithActionProps(tabbedPane, graphsScrollPane, ActionProps.GraphsTab);
		addTabWithActionProps(tabbedPane, new TablePanel(model), ActionProps.TablesTab);
		addTabWithActionProps(tabbedPane, new MeasurementsPanel(model), ActionProps.MeasurementsTab);
		
		// A window opened from a parent model starts on the same tab index as the parent. This
		// relies on both panes adding tabs in the same order.
		Model parentModel = model.getParentModel();
		if (parentModel != null) {
			tabbedPane.setSelectedIndex(
					parentModel.getTabbedPaneModel().getSelectedIndex());
		}
		return tabbedPane;
	}
	
	/**
	 * Convenience method to add the component to the tabbed pane with text and tool tip text.
	 * @param tabbedPane 
	 * @param component
	 * @param actionProps The strings for text and tooltiptext, 
	 */
	private static void addTabWithActionProps(JTabbedPane tabbedPane, JComponent component, ActionProps actionProps) {
		tabbedPane.addTab(actionProps.text, null, component, actionProps.tooltip);
	}


	/**
	 * Construct RightScrollpane.
	 * <P>
	 * Create the scroll pane with the panel as its view.
	 * 
	 * @return JScrollPane
	 */
	private static JScrollPane createRightScrollpane(GraphicsPanel panel) {
		JScrollPane rightScrollPane = new JScrollPane();
		rightScrollPane.getViewport().setView(panel);
		return rightScrollPane;
	}

	private static JScrollPane createLeftScrollPane(JTree tree) {
		JScrollPane leftScrollPane = new JScrollPane();
		leftScrollPane.getViewport().setView(tree);
		return leftScrollPane;
	}

	private static JTree createSelectionTree(Model model) {
		MainWindowTreeModel treeModel = model.getSelectionTreeModel();
		TreeSelectionModel selModel = model.getTreeSelectionModel();
		JTree selectionTree = new SelectionTree(treeModel, selModel);
		return selectionTree;
	}
	

	private static class ModelListener implements Model.Listener {
		
		private final JFrame mainWindow;
		private final Model model;

		public ModelListener(JFrame mainWindow, Model model) {
			this.mainWindow = mainWindow;
			this.model = model;
		}

		public void scaleFactorSet() {
			// Do nothing
		}

		public void selectionUpdated() {
			List<ItemFile> selected = model.getSelectedItemFiles();
			String text = null;
			int selectedCount = selected.size();
			// An item name is shown only when exactly one item is selected. The signature is
			// preferred, falling back to toString() when it is null or empty. With signature "A"
			// the title is "A - Quaredex"; with no name it is just "Quaredex".
			if (selectedCount == 1) {
				ItemFile item = model.getLastSelectedItemFile();
				String signature = item.getSignature();
				text = signature == null || signature.length() == 0 ? item.toString()
						: signature;
			}
			text = text != null && text.length() > 0 ? text + " - Quaredex" : "Quaredex";
			mainWindow.setTitle(text);

		}

	}


	public static class MainWindowListener extends WindowAdapter {
		private final Model model;

		public MainWindowListener(Model model) {
			this.model = model;
		}

		@Override
		public void windowClosed(WindowEvent evt) {
			// Closing the window, which disposes it, releases its model and calls
			// Actions.exitAction.
			model.release();
			Actions.exitAction();
		}

	}


}
