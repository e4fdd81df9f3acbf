/*
 * Wraps a DequeRegularCurve of doubles as a QuantityCurve through the package-private
 * implementation.
 */
package com.teldenex.commons.curve;

public class QuantityCurveFactory {

	public QuantityCurve createQuantityCurve(DequeRegularCurve<Double> drc) {
		return new QuantityCurveImpl(drc);
	}

}
