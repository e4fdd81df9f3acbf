/*
 * Transforms a value for a given interval, returning a value of the same type.
 */
package com.teldenex.commons.curve.operation;

import org.joda.time.Interval;

public interface Operation<E> {

	public E apply(Interval i, E e);

}
