/*
 * Shows the data behind the current diagram as a table below a text header, in a panel that can
 * itself sit in a scroll pane. The constructor registers a listener with the model. While the
 * table tab is selected, that listener calls updateTable whenever the selection or the scale
 * factor changes. updateTable picks a table model and header text from the model's picture type
 * and passes them to the two-argument updateTable, which swaps the model into the one JTable and
 * sets its renderers again. The same label, table and scroll pane are reused on every update; only
 * the table model is replaced.
 */
package se.quaredex.quaredex.view;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.SystemColor;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import se.quaredex.quaredex.actions.ActionProps;
import se.quaredex.quaredex.model.Model;
import se.quaredex.quaredex.model.Model.Listener;
import se.quaredex.quaredex.model.Model.PictureType;
import se.quaredex.quaredex.model.Model.Tab;

public class TablePanel extends JPanel implements Scrollable
{
	private static final long serialVersionUID = 1L;

	/**
	 * Source of the picture type and the selected tab; the constructor registers this panel's
	 * listener on it.
	 */
	private final Model _model;
	private final JLabel header;
	/**
	 * One table reused for every diagram; each update replaces its model rather than the table
	 * itself.
	 */
	private final JTable table;
	private final JScrollPane scrollPane;

	/**
	 * Light grey background painted behind HeaderRenderer cells.
	 */
	private static final Color headerColor = new Color(245,245,245);
	
	public TablePanel(Model model)
	{
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		_model = model;

        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        
        table = new JTable();
        // Columns keep their own widths instead of being squeezed to the panel width, so a wide
        // table scrolls horizontally inside its scroll pane.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		scrollPane = new JScrollPane(table);
        header = new JLabel();
        
        add(header);
        add(scrollPane);

        scrollPane.setAlignmentX(Component.LEFT_ALIGNMENT);
        scrollPane.setAlignmentY(Component.LEFT_ALIGNMENT);
        
        setBackground(SystemColor.window);
        
		// Until the model first notifies the listener, the table keeps the empty model a new
		// JTable starts with and the header stays blank.
		_model.addModelListener(new ModelListener());
	}

	/**
	 * Reports the panel's own preferred size, so an enclosing viewport starts out at the size of
	 * the header plus the table.
	 */
	public Dimension getPreferredScrollableViewportSize() {
		return getPreferredSize();
	}

	@Override
	public int getScrollableUnitIncrement(Rectangle visibleRect,
			int orientation, int direction)
	{
		// One unit is a tenth of the visible extent in the scroll direction, with integer
		// division; for example, a view 305 pixels wide scrolls 30 pixels per unit horizontally.
		return (orientation == SwingConstants.HORIZONTAL ? visibleRect.width
				: visibleRect.height) / 10;
	}

	@Override
	public int getScrollableBlockIncrement(Rectangle visibleRect,
			int orientation, int direction) {
		// A block is eight units, so that same view moves 240 pixels per block and part of the
		// previous view stays in sight.
		return 8 * getScrollableUnitIncrement(visibleRect, orientation,
				direction);
	}

	/**
	 * The panel stretches to the viewport width only when the viewport is wider than the panel
	 * wants, so horizontal scrolling appears only when the content is wider than the view.
	 */
	@Override
	public boolean getScrollableTracksViewportWidth() {
		// Get the current viewport width.
		JViewport viewport = getParent() instanceof JViewport ? (JViewport) getParent()
				: null;
		if (viewport == null)
			return false;
		int viewWidth = viewport.getWidth();

		// Return 'true' if the width of the viewport is greater than the
		// preferred width.
		return viewWidth > getPreferredSize().width;
	}

	@Override
	public boolean getScrollableTracksViewportHeight() {
		// Get the current viewport height.
		JViewport viewport = getParent() instanceof JViewport ? (JViewport) getParent()
				: null;
		if (viewport == null)
			return false;
		int viewHeight = viewport.getHeight();

		// Return 'true' if the height of the viewport is greater than the
		// preferred height.
		return viewHeight > getPreferredSize().height;
	}
	
	/**
	 * Chooses the table model and header text for the model's current picture type. Any picture
	 * type not listed gets an empty DefaultTableModel and an empty header, which clears the table.
	 */
	private void updateTable()
	{
		final String headerString;

		AbstractTableModel tableModel;
		final PictureType pictureType = _model.getPictureType();
		
		if (pictureType == PictureType.HENKEL8_DIAGRAM) {
			headerString = ActionProps.DataScale8.text;
			tableModel = new HenkelTable8Model(_model);
		}
		else if (pictureType == PictureType.HENKEL4_DIAGRAM) {
			headerString = ActionProps.DataScale4.text;
			tableModel = new HenkelTable4Model(_model);
		}
		else if (pictureType == PictureType.STRING_LENGTH_8_DIAGRAM) {
			headerString = ActionProps.DataStrLen8.text;
			tableModel = new StringLength8TableModel(_model);
		}
		else if (pictureType == PictureType.STRING_LENGTH_4_DIAGRAM) {
			headerString = ActionProps.DataStrLen4.text;
			tableModel = new StringLength4TableModel(_model);
		}
		else if (pictureType == PictureType.STRING_TENSION_8_DIAGRAM) {
			headerString = ActionProps.DataStrTen8.text;
			tableModel = new StringTension8TableModel(_model);
		}
		else if (pictureType == PictureType.STRING_TENSION_4_DIAGRAM) {
			headerString = ActionProps.DataStrTen4.text;
			tableModel = new StringTension4TableModel(_model);
		}
		else if (pictureType == PictureType.STRING_GAUGE_8_DIAGRAM) {
			headerString = ActionProps.DataStrGauge8.text;
			// Both gauge diagrams share one table model class; the flag is true for the 8 diagram
			// and false for the 4 diagram.
			tableModel = new StringGaugesTableModel(_model, true);
		}
		else if (pictureType == PictureType.STRING_GAUGE_4_DIAGRAM) {
			headerString = ActionProps.DataStrGauge4.text;
			tableModel = new StringGaugesTableModel(_model, false);
		}
		else if (pictureType == PictureType.STRING_ANGLE_DIAGRAM) {
			headerString = ActionProps.DataStrAngle.text;
			tableModel = new StringAngleTableModel(_model);
		}
		else if (pictureType == PictureType.KEY_BALANCE_DIAGRAM) {
			headerString = ActionProps.DataKeyBalance.text;
			tableModel = new KeyBalanceTableModel(_model);
		}
		else if (pictureType == PictureType.RACKPATTERN) {
			headerString = ActionProps.DataRackPattern.text;
			tableModel = new RackPatternTableModel(_model);
		} else {
			headerString = "";
			tableModel =  new DefaultTableModel();
		}

		updateTable(tableModel, headerString);
		repaint();
	}

	/**
	 * Shows the given table model below the given header text.
	 * 
	 * @param tableModel
	 * @param headerString
	 */
	private void updateTable(final AbstractTableModel tableModel, final String headerString)
	{
		header.setText(headerString);
		
		// With JTable's default settings, a new model makes the table rebuild its columns from
		// that model, so the renderers and first-column settings below are applied again after
		// every swap.
		table.setModel(tableModel);

		table.setDefaultRenderer(String.class, new StringRenderer());
		table.setDefaultRenderer(Double.class, new DoubleRenderer());

		
		// A model with no columns, such as the empty one for an unlisted picture type, skips the
		// first-column styling.
		if (table.getColumnCount() > 0)
		{
			// The cast below needs the header's default renderer to be a JLabel. Centring it
			// centres every column title, and the same object is then reused to draw the first
			// column.
			final TableCellRenderer headerRenderer =
					table.getTableHeader().getDefaultRenderer();
			
			((JLabel) headerRenderer).setHorizontalAlignment(SwingConstants.CENTER);
			
			// The first column is drawn like a header column
			final TableColumn column = table.getColumnModel().getColumn(0);
			column.setCellRenderer(headerRenderer);
			// The first column is narrowed to four fifths of its preferred width; for example,
			// JTable's default of 75 becomes 60 with integer arithmetic.
			column.setPreferredWidth(column.getPreferredWidth()*4/5);
		}
	}
	
	/**
	 * Rebuilds the table only while the TABLE tab is selected, so model changes made under other
	 * tabs rebuild nothing.
	 */
	private class ModelListener implements Listener
	{
		@Override
		public void selectionUpdated()
		{
			if (_model.getSelectedTab().equals(Tab.TABLE)) {
				updateTable();
			}
		}

		@Override
		public void scaleFactorSet()
		{
			// A scale change is handled exactly like a selection change, building a new table
			// model.
			selectionUpdated();
		}
	}
	
	/**
	 * Draws a cell like a header: centred text, as from StringRenderer, on a light grey background
	 * with an etched border.
	 */
	static class HeaderRenderer extends StringRenderer
	{
        @Override
        public Component getTableCellRendererComponent(final JTable table, final Object value,
            final boolean isSelected, final boolean hasFocus, final int row, final int column)
        {
            // DefaultTableCellRenderer sets the text, colours and focus border in this call, so
            // the background and border must be set after it or they would be overwritten.
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            
            EtchedBorder border = new EtchedBorder();
            
            setBackground(headerColor);
            setBorder(border);
            return this;
        }
 	}

	/**
	 * Centres the text of every cell it draws.
	 */
	static class StringRenderer extends DefaultTableCellRenderer
	{
		public StringRenderer() {
			setHorizontalAlignment(SwingConstants.CENTER);
    	}
    }

	/**
	 * Right-aligns the text of every cell it draws.
	 */
	static class NumberRenderer extends DefaultTableCellRenderer
	{
		public NumberRenderer() {
			setHorizontalAlignment(SwingConstants.RIGHT);
    	}
    }
}
