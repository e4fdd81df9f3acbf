/*
 * Static helpers over Unit values: folding a non-empty collection with plus, and indexing the
 * entries of an array that differ from a null value.
 */
package com.teldenex.commons.unit;

import com.teldenex.commons.check.Assert;
import com.teldenex.commons.check.Check;

import java.util.Collection;
import java.util.TreeMap;

public abstract class Units {

	public static <E extends Unit<E>> E sum(Collection<E> values) {
		Assert.notEmpty(values, "");
		E sum = null;
		for (E value : values) {
			if (sum == null) {
				// For a one-element collection that element itself is returned.
				sum = value;
			} else {
				sum = sum.plus(value);
			}
		}
		return sum;
	}

	/**
	 * Keeps positions of values not equal to nullValue by Check.equals, e.g. (zero, a, zero, b)
	 * gives {0: a, 2: b}.
	 */
	public static <E extends Unit<E>> TreeMap<Integer, E> map(E nullValue, E... values) {
		TreeMap<Integer, E> map = new TreeMap<Integer, E>();

		for (int i = 0; i < values.length; i++) {
			if (!Check.equals(values[i], nullValue)) {
				map.put(i, values[i]);
			}
		}

		return map;
	}
}
