/*
 * Tree node for a folder; it reports type FOLDER and uses its name as its display text.
 */
package se.quaredex.quaredex.model;

public class Folder extends TreeNodeObject {
    final String name;
    
    public Folder(String name) {
        this.name = name;
    }

    @Override
    public NodeType getType() {
        return NodeType.FOLDER;
    }

    @Override
    public String toString() {
        return name;
    }

}
