/*
 * DataCurveImpl bound to DetailedCapacity values; its package-private constructor keeps creation
 * inside this package.
 */
package com.teldenex.commons.curve.smart;

import com.teldenex.commons.curve.smart.decap.DetailedCapacity;

public class DetailedCapacityCurveImpl extends DataCurveImpl<DetailedCapacity> implements DetailedCapacityCurve {

    DetailedCapacityCurveImpl(SmartCurve<DetailedCapacity> smartCurve) {
        super(smartCurve);
    }
}
