/*
 * Swing tree node that narrows the user object, first child and next sibling to this model's types
 * by casting, so a tree must hold only TreeNodeObject user objects and TypedTreeNode nodes or
 * these calls throw ClassCastException.
 */
package se.quaredex.quaredex.model;

import javax.swing.tree.DefaultMutableTreeNode;

public class TypedTreeNode extends DefaultMutableTreeNode {
	
	public TypedTreeNode(TreeNodeObject userObject) {
		super(userObject);
	}
	
	public TypedTreeNode() {
	}

	@Override
	public TreeNodeObject getUserObject() {
		return (TreeNodeObject) super.getUserObject();
	}

	@Override
	public TypedTreeNode getFirstChild() {
		return (TypedTreeNode) super.getFirstChild();
	}

	@Override
	public TypedTreeNode getNextSibling() {
		return (TypedTreeNode) super.getNextSibling();
	}	
	
}
