/*
 * Wraps an existing DequeRegularCurve of Long values as a CapacityCurve.
 */
package com.teldenex.commons.curve;

public class CapacityCurveFactory {

    public CapacityCurve createCapacityCurveFromPRC(DequeRegularCurve<Long> drc) {
        return new CapacityCurveImpl(drc);
    }

}
