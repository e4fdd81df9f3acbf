/*
 * Creates AvailabilityCurveImpl instances over a DequeRegularCurve of Boolean values, either
 * filled with one value or set slot by slot from an array.
 */
package com.teldenex.commons.curve;

import com.teldenex.commons.unit.time.TimeUnit;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Interval;

/**
 * A wrapper class for creating intances of {@link AvailabilityCurve}
 */
public class AvailabilityCurveFactory {

    public AvailabilityCurve createAvailabilityCurve(TimeUnit unit, DateTime date, boolean... values) {
        // The end lies values.length units after date, so one interval per value is expected;
        // list.get(i) throws IndexOutOfBoundsException if getIntervals returns fewer, and with no
        // values the loop does nothing.
        DateTime end = unit.increment(values.length, date);

        AvailabilityCurve cc = new AvailabilityCurveImpl(new DequeRegularCurve<Boolean>(unit, date, end, false));

        List<Interval> list = cc.getIntervals();
        for (int i = 0; i < values.length; i++) {
            cc.set(list.get(i), values[i]);
        }

        return cc;
    }

    public AvailabilityCurve createAvailabilityCurve(DateTime start, DateTime end, TimeUnit unit) {
        return createAvailabilityCurve(start, end, unit, false);
    }

    public AvailabilityCurve createAvailabilityCurve(DateTime start, DateTime end, TimeUnit unit, boolean value) {
        return new AvailabilityCurveImpl(new DequeRegularCurve<Boolean>(unit, start, end, value));
    }
}
