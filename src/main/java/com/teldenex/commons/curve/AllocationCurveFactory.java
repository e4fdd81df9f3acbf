/*
 * Builds AllocationCurveImpl instances, each around a new DequeRegularCurve of Long values.
 */
package com.teldenex.commons.curve;

import com.teldenex.commons.unit.time.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.Interval;

public class AllocationCurveFactory {

    public AllocationCurve createEmptyAllocationCurve(TimeUnit unit) {
        return new AllocationCurveImpl(new DequeRegularCurve<Long>(unit));
    }

    public AllocationCurve createAllocationCurve(Interval i, TimeUnit unit) {
        // Passes 0 as the initial value for the span from the interval's start to its end.
        return new AllocationCurveImpl(new DequeRegularCurve<Long>(unit, i.getStart(), i.getEnd(), 0l));
    }

    public AllocationCurve createAllocationCurve(TimeUnit unit, DateTime date, Long... values) {
        return new AllocationCurveImpl(new DequeRegularCurve<Long>(unit, date, values));
    }

}
