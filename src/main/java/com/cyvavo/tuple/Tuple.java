package com.cyvavo.tuple;

/**
 * A tuple is a head followed by a tail, which is another tuple or End.
 */
public class Tuple<H, T> {
	private final H head;
	private final T tail;

	public Tuple(H head, T tail) {
		this.head = head;
		this.tail = tail;
	}

	/**
	 * The one-element tuple.
	 */
	public static <A> Tuple<A, End> from(A a) {
		return new Tuple<A, End>(a, null);
	}

	public static <A, B> Pair<A, B> from(A a, B b) {
		return new Pair<A, B>(a, b);
	}

	public static <A> A get1(Tuple<A, ?> tuple) {
		return tuple.head;
	}

	public static <B> B get2(Tuple<?, ? extends Tuple<B, ?>> tuple) {
		return get1(tuple.tail);
	}
}
