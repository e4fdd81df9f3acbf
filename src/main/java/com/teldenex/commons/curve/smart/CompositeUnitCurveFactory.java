/*
 * Builds a composite curve from a master unit curve and a slave simple curve, rejecting either
 * null argument through Assert before the pair is wrapped.
 */
package com.teldenex.commons.curve.smart;

import com.teldenex.commons.check.Assert;
import com.teldenex.commons.unit.Unit;

public class CompositeUnitCurveFactory {
	
	
	public static <E extends Unit<E>, M extends UnitCurve<E>,
	               F extends Unit<F>, S extends SimpleCurve<F>> 
	CompositeUnitCurve<E, M, F, S> createCompositeUnitCurve(M master, S slave) {
		Assert.notNull(master);
		Assert.notNull(slave);
		return new CompositeUnitCurveImpl<E, M, F, S>(master, slave);		
	}
	
}
