package se.quaredex.quaredex.item;

/**
 * Composite item built around an inner item; the constructor checks whether that item is itself
 * composite.
 */
public class TransformedItem extends CompositeItem {
    
    public TransformedItem(Item innerItem) {
        
        if(innerItem instanceof CompositeItem) {
            
        }
        else {
            
        }
    }

}
