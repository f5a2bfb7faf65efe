package com.cyvavo.tuple;

/**
 * A pair is stored as a one-element head followed by a tuple that ends in End.
 */
public class Pair<T1, T2> extends Tuple<T1, Tuple<T2, End>> {

	public Pair(T1 value1, T2 value2) {
		super(value1, from(value2));
	}
	
	/**
	 * Getter for first value.
	 */
	public T1 first() {
		return get1(this);
	}
	
	/**
	 * Getter for second value.
	 */
	public T2 second() {
		return get2(this);
	}

}
