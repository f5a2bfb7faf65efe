package se.quaredex.quaredex.item;

/**A Circle but you specify the start and length of the arc in angles.
 * 
 *
 */
public class ArcItem extends CircleItem {
	final double start,extent;
	
	/**
	 * Painted as an open Arc2D, so start and extent are in degrees and no chords are drawn.
	 */
	public ArcItem(double x, double y, double r ,double start, double extent) {
		super(x,y,r);
		this.start=start;
		this.extent=extent;
	}

	/**
	 * The radius is 1.
	 */
	public ArcItem(double x, double y,double start, double extent) {
		this(x,y,1,start,extent);
	}

	public double getExtent() {
		return extent;
	}

	public double getStart() {
		return start;
	}

	@Override
	public void dispatch(ItemDispatcher d) {
		d.doArcItem(this);
	}

}
