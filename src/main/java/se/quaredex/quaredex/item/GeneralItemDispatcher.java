package se.quaredex.quaredex.item;

/**This {@link ItemDispatcher} is convenient for intercepting dispatch calls:
 * by extending this dispatcher and implementing the abstract method 
 * {@link GeneralItemDispatcher#doGeneral(Item)} every dispatch 
 * call will be routed to it.
 * 
 *
 */
public abstract class GeneralItemDispatcher extends ItemDispatcher {		

	/**
	 * Every do method forwards here, including doCompositeItem, so parts are not visited unless
	 * the subclass does it.
	 */
	protected abstract void doGeneral(Item t);
	    
	    /* @see se.quaredex.quaredex.item.ItemDispatcher#doEmptyItem(se.quaredex.quaredex.item.EmptyItem)
	     */
	    @Override
	    public void doEmptyItem(EmptyItem t) {
	        doGeneral(t);
	    }
	    
	    /* @see se.quaredex.quaredex.item.ItemDispatcher#doCircleItem(se.quaredex.quaredex.item.CircleItem)
	     */
	    @Override
	    public void doCircleItem(CircleItem t) {
	    	doGeneral(t);
	    }
	    
	    
	    /* @see se.quaredex.quaredex.item.ItemDispatcher#doEllipseItem(se.quaredex.quaredex.item.EllipseItem)
	     */
	    @Override
	    public void doEllipseItem(EllipseItem t) {
	    	doGeneral(t);
	    }
	    
	    /* @see se.quaredex.quaredex.item.ItemDispatcher#doArcItem(se.quaredex.quaredex.item.ArcItem)
	     */
	    @Override
	    public void doArcItem(ArcItem t) {
	        doGeneral(t);
	    }
	    
	    /*
	     * @see se.quaredex.quaredex.item.ItemDispatcher#doImageItem(se.quaredex.quaredex.item.ImageItem)
	     */
        @Override
        public void doImageItem(ImageItem t) {
    		doGeneral(t);
        }
	    /* @see se.quaredex.quaredex.item.ItemDispatcher#doLineItem(se.quaredex.quaredex.item.LineItem)
	     */
	    @Override
	    public void doLineItem(LineItem t) {
	        doGeneral(t);
	    }
	    
	    /* @see se.quaredex.quaredex.item.ItemDispatcher#doPolygonItem(se.quaredex.quaredex.item.FilledPolygonItem)
	     */
	    @Override
	    public void doPolygonItem(FilledPolygonItem t) {
	    	doGeneral(t);
	    }
	    
	    /*
	     * @see
	     * se.quaredex.quaredex.item.ItemDispatcher#doTextItem(se.quaredex.quaredex.item.TextItem)
	     */
	    @Override
	    public void doTextItem(TextItem t) {
	    	doGeneral(t);
	    }
	
	    // -------------------------------------------------------------------------
	
	    /*
	     * @see se.quaredex.quaredex.item.ItemDispatcher#doCompositeItem(
	     * se.quaredex.quaredex.item.CompositeItem)
	     */
	    @Override
	    public void doCompositeItem(CompositeItem t) {
	    	// The composite itself is passed, not its parts.
	    	doGeneral(t);
	    }
	}
