/*
 * Base for objects held in tree nodes, each reporting one NodeType; the enum's predicates classify
 * the type, with every type except FOLDER counting as an item.
 */
package se.quaredex.quaredex.model;

public abstract class TreeNodeObject {

	public enum NodeType {
		FOLDER,
		DATA,
		IMAGE,
		PINPOINTS;
		
		public final boolean isFolder() {
			return this == FOLDER;
		}
		
		public final boolean isItem() {
			return !isFolder();
		}
		
		public final boolean isData() {
			return this == DATA;
		}
		
		public final boolean isImage() {
			return this == IMAGE;
		}
		
		public final boolean isPinPoints() {
			return this == PINPOINTS;
		}
			
	};

	public TreeNodeObject() {
	}
	
	public abstract NodeType getType();
	
}
