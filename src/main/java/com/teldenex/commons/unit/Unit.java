/*
 * Contract for value types with arithmetic, ordering, cloning, a null-value test and
 * tolerance-based equality.
 */
package com.teldenex.commons.unit;

public interface Unit<E> extends Comparable<E>, Cloneable {
	public abstract E plus(E value);

	public abstract E minus(E value);

	public abstract boolean isNull();

	public abstract E clone();

	public E multiply(E value);

	public E multiply(double value);
	
	public double divide(E other);

	public boolean equals(E other, double tolerance);
}
