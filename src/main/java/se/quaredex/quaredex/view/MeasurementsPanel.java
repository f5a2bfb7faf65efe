package se.quaredex.quaredex.view;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.SystemColor;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

import se.quaredex.quaredex.model.Model;

/**
 * Display the measurement data in a JTable in the measurements tab.
 */
public class MeasurementsPanel extends JPanel implements Scrollable {
	private static final long serialVersionUID = 1L;

	/** Quaredex data model. */
	private final Model _model;

	/** The JTable. */
	private final JTable table;

	/** The scroll pane holding the table. */
	private final JScrollPane scrollPane;

	
	private static final Color headerColor = new Color(245,245,245);


	/**
	 * Create a MeasurementsPanel.
	 * 
	 * @param model
	 *            The quaredex data model.
	 */
	public MeasurementsPanel(Model model) {
		this.setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));

		_model = model;
		
		this.setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));
		table = new JTable();
		// Disable auto resizing to assure that horizontal scrolling is possible
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		
		scrollPane = new JScrollPane(table);
		this.add(scrollPane);

		scrollPane.setAlignmentX(Component.LEFT_ALIGNMENT);
		scrollPane.setAlignmentY(Component.TOP_ALIGNMENT);
		
		// Set window background
		setBackground(SystemColor.window);
		
		_model.addModelListener(new ModelListener());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.Scrollable#getPreferredScrollableViewportSize()
	 */
	public Dimension getPreferredScrollableViewportSize() {

		return getPreferredSize();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.Scrollable#getScrollableUnitIncrement(java.awt.Rectangle,
	 *      int, int)
	 */
	public int getScrollableUnitIncrement(Rectangle visibleRect,
			int orientation, int direction) {
		int visibleExtent = 0;
		if (orientation == SwingConstants.HORIZONTAL)
			visibleExtent = visibleRect.width;
		else
			visibleExtent = visibleRect.height;

		// One unit is a tenth of the visible extent, for example 400 px visible gives 40 px. Below
		// 10 px visible the unit is 0.
		int unitSize = visibleExtent / 10;
		return unitSize;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.Scrollable#getScrollableBlockIncrement(java.awt.Rectangle,
	 *      int, int)
	 */
	public int getScrollableBlockIncrement(Rectangle visibleRect,
			int orientation, int direction) {

		// A block is eight units, for example 40 * 8 = 320 px for a 400 px view.
		int blockSize = getScrollableUnitIncrement(visibleRect, orientation,
				direction) * 8;
		return blockSize;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.Scrollable#getScrollableTracksViewportWidth()
	 */
	public boolean getScrollableTracksViewportWidth() {
		boolean trackWidth = false;
		if (getParent() instanceof JViewport) {
			// The panel is stretched to the viewport only when the viewport is wider than it.
			// Otherwise it keeps its preferred width and scrolls horizontally.
			trackWidth = ((JViewport) getParent()).getWidth() > getPreferredSize().width;
		}
		return trackWidth;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.Scrollable#getScrollableTracksViewportHeight()
	 */
	public boolean getScrollableTracksViewportHeight() {
		boolean trackHeight = false;
		if (getParent() instanceof JViewport) {
			trackHeight = ((JViewport) getParent()).getHeight() > getPreferredSize().height;
		}
		return trackHeight;
	}

	
	/**
	 * Update the table with the current measurement data.
	 */
	private void updateTable() {
		// A new table model is built from the current model state on every update.
		updateTable(new MeasurementsTableModel(_model));
		repaint();
	}


	/**
	 * @param tableModel
	 *            The table model to show.
	 */
	private void updateTable(AbstractTableModel tableModel) {
		// Build the table model
		table.setModel(tableModel);

		// Renderers
		table.setDefaultRenderer(String.class, new DefaultTableCellRenderer());
		// setModel recreates the table columns, so renderers and the first-column settings must be
		// applied again after it each time.
		table.setDefaultRenderer(Double.class, new DoubleRenderer());

		// Shade and widen the first column
		if (table.getColumnCount() > 0) {
			TableColumn tc1 = table.getColumnModel().getColumn(0);
			DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
			renderer.setBackground(headerColor);
			tc1.setCellRenderer(renderer);
			// Widens the first column 3.5 times using integer arithmetic, for example 75 * 35 / 10
			// = 262.
			tc1.setPreferredWidth(tc1.getPreferredWidth()*35/10);
		}


	}

	/**
	 * Update the table when the measurements tab is selected.
	 */
	private class ModelListener implements Model.Listener {

		public void selectionUpdated() {
			// The table is rebuilt only while the measurements tab is selected, so it may be stale
			// until the next update after that tab is chosen. getSelectedTab() must not return
			// null here.
			if (_model.getSelectedTab().equals(Model.Tab.MEASUREMENT)) {
				updateTable();
			}

		}

		public void scaleFactorSet() {
			// A scale change goes through the same tab check as a selection change.
			selectionUpdated();
		}

	}

}
