package se.quaredex.quaredex.model;

import javax.swing.tree.DefaultTreeModel;

public class MainWindowTreeModel extends DefaultTreeModel {
	private static final long serialVersionUID = 1L;

	/**
	 * @param rootName the name of the root folder
	 */
	public MainWindowTreeModel(String rootName) {
		// Passing true makes the tree ask each node whether it allows children, rather than
		// treating every childless node as a leaf.
		super(new TypedTreeNode(new Folder(rootName)), true);
	}

}
