/*
 * Multiplies a value of one unit type by a value of another, returning the first type.
 */
package com.teldenex.commons.curve.operation;

import com.teldenex.commons.unit.Unit;
import com.teldenex.commons.unit.number.Percentage;
import com.teldenex.commons.unit.number.Quantity;

public interface Multiplicator<E extends Unit<E>, F extends Unit<F>> {

	public static final Multiplicator<Quantity, Percentage> QUANTIY_PERCENTAGE = new Multiplicator<Quantity, Percentage>() {

		@Override
		public Quantity multiply(Quantity e, Percentage f) {
			// The result is the raw product of the two values, so it depends on how Percentage
			// stores its value.
			return new Quantity(e.getValue() * f.getValue());
		}
	};

	public E multiply(E e, F f);

}
