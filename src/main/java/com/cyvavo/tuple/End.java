package com.cyvavo.tuple;

/**
 * The type that ends the tail of a tuple; it has no values.
 */
public final class End {
	private End() {
	}
}
