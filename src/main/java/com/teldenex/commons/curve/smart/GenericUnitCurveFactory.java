/*
 * Creates a GenericUnitCurve over the given profile from a SmartUnitCurve that carries
 * defaultValue.
 */
package com.teldenex.commons.curve.smart;

import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.unit.Unit;

public class GenericUnitCurveFactory extends SmartCurveFactory {

	public <E extends Unit<E>> GenericUnitCurve<E> createGenericUnitCurve(CurveProfile profile, E defaultValue) {
		return new GenericUnitCurveImpl<E>(new SmartUnitCurve<E>(profile, defaultValue));
	}

}
