package se.quaredex.quaredex.view;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeSelectionModel;

import se.quaredex.quaredex.model.ItemFile;
import se.quaredex.quaredex.model.MainWindowTreeModel;
import se.quaredex.quaredex.model.TreeNodeObject;
import se.quaredex.quaredex.model.TypedTreeNode;

/**
 * Creates a JTree styled and adapted for showing the list of selected instruments
 */
public class SelectionTree extends JTree
{
  private static final long serialVersionUID = 1L;
  /**
   * Constructor
   */
	public SelectionTree(MainWindowTreeModel mainWindowTreeModel,
			TreeSelectionModel selectionModel) {
  	super(mainWindowTreeModel);
		setEditable(true);
  	setShowsRootHandles(true);
  	setSelectionModel(selectionModel);
    // Add event listeners
  	addMouseListener(new TreeMouseListener( "Special" ));
  	addMouseListener(new TreeMouseListener( "Normal" ));
    setCellRenderer(new ColorTreeCellRenderer());
    // A tree shows the renderer's tool tips only once it is registered.
    ToolTipManager.sharedInstance().registerComponent(this);
  }

  /**
   * Inner class for handling mouse clicks on the tree
   */
  public class TreeMouseListener extends MouseAdapter
  {
    String adapterName = null;
    public TreeMouseListener(String adapterName)
    {
      this.adapterName = adapterName;
    }
    /* Mouse clicked (press and release) for popup */
    @Override
    public void mouseClicked(MouseEvent mouseEvent)
    {
      // The popup trigger is checked on press, release and click, because platforms differ in
      // which event reports it.
      if (mouseEvent.isPopupTrigger())
        popupTriggered(mouseEvent);
    }
    /* Mouse pressed for popup */
    @Override
    public void mousePressed(MouseEvent mouseEvent)
    {
      if (mouseEvent.isPopupTrigger())
        popupTriggered(mouseEvent);
    }
    /* Mouse released for popup */
    @Override
    public void mouseReleased(MouseEvent mouseEvent)
    {
      if (mouseEvent.isPopupTrigger())
        popupTriggered(mouseEvent);
    }
    private void popupTriggered(MouseEvent mouseEvent)
    {
    }
  }

  /**
   * Renderer for cell text and icons
   */
  public static class ColorTreeCellRenderer extends DefaultTreeCellRenderer implements TreeCellRenderer {

	@Override
	public Component getTreeCellRendererComponent( JTree tree,
                                                Object value,
                                                boolean sel,
                                                boolean expanded,
                                                boolean leaf,
                                                int row,
                                                boolean hasFocus)
    {
      // The superclass sets the text, colours and default icon on this same label. Only ItemFile
      // nodes get a different icon and a tooltip.
      super.getTreeCellRendererComponent(tree,value,sel,expanded,leaf,row,hasFocus);
      // Add the color icon, tool tips and such
      TypedTreeNode ttn = (TypedTreeNode) value;
      // Every node in the tree must be a TypedTreeNode, or this cast throws ClassCastException.
      TreeNodeObject userObject = ttn.getUserObject();
      if( userObject instanceof ItemFile )
      {
        ItemFile itemFile = (ItemFile) userObject;
        JLabel label = this;
        Color color = itemFile.getColor();
        label.setIcon(new ItemFileIcon(color));
        String signature = itemFile.getSignature();
        File file = itemFile.getFile();
        String absolutePath = null;
        try
        {
          // The canonical path is preferred. If it fails, including when file is null, the
          // absolute path is used, or the item's string form when there is no file.
          absolutePath = file.getCanonicalPath();
        }
        catch( Exception e )
        {
          if( file != null )
            absolutePath = file.getAbsolutePath();
          else
            absolutePath = itemFile.toString();
        }
        String toolTip = signature + "\n" + absolutePath;
        label.setToolTipText(toolTip);
      }

      return this;
    }
  }

  /**
   * Icon class to add a color icon to the tree nodes
   */
  public static class ItemFileIcon implements Icon
  {
    private final Color color;
    private static final int height = 8;

    public ItemFileIcon(Color aColor )
    {
      color = aColor;
    }

    /**
     * Paint the icon for this node.
     */
    @Override
    public void paintIcon(Component c, Graphics g, int x, int y)
    {
      Color oldColor = g.getColor();
      g.setColor(color);
      // The fill is drawn first so the black outline ends up on top of it.
      g.fillOval( x, y, getIconWidth(), getIconHeight() );
      g.setColor(Color.BLACK);
      g.drawOval( x, y, getIconWidth()-1, getIconHeight()-1 );  // drawOval() uses width-1 and height-1
      // The caller's colour is restored so later painting is not affected.
      g.setColor(oldColor);
    }

    /**
     * Returns the width of this icon.
     */
    @Override
    public int getIconWidth() {
        // Width equals height, so the icon is an 8 by 8 circle.
        return getIconHeight();
    }

    /**
     * Returns the height of this icon.
     */
    @Override
    public int getIconHeight() {
      return height;
    }
}


}
