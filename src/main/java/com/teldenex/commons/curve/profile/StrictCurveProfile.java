/*
 * Profile whose intervals are the unit's division of an interval, or a list supplied by a
 * subclass. Equality needs the exact same class, the parent's equality and the same unit.
 * subProfile cuts a new interval with the same unit.
 */
package com.teldenex.commons.curve.profile;

import com.teldenex.commons.unit.time.TimeUnit;

import java.util.List;

import org.joda.time.Interval;
import org.joda.time.base.BaseDateTime;

/**
 * This profile define curve data's intervals.
 */
public class StrictCurveProfile extends AbstractCurveProfile {

    protected final TimeUnit unit;

    StrictCurveProfile(final BaseDateTime start, final BaseDateTime end, final TimeUnit unit) {
        this(new Interval(start, end), unit);
    }

    StrictCurveProfile(final Interval interval, final TimeUnit unit) {
        // The time unit divides the interval into the profile's intervals.
        this(interval, unit, unit.getIntervals(interval));
    }

    StrictCurveProfile(final Interval interval, final TimeUnit unit, final List<Interval> list) {
        // The list is passed through as given. PeriodCurveProfile uses this constructor to supply
        // its own generated intervals.
        super(interval, list);
        this.unit = unit;
    }

    @Override
    public boolean equals(final Object o) {
        // The exact-class check keeps equals symmetric, so a PeriodCurveProfile never equals a
        // plain StrictCurveProfile.
        if (o == null || !o.getClass().equals(getClass())) {
            return false;
        }
        final StrictCurveProfile cp = (StrictCurveProfile) o;
        if (super.equals(o) && unit.equals(cp.unit)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return super.hashCode() * unit.hashCode();
    }

    @Override
    public StrictCurveProfile subProfile(final Interval itv) {
        // The new profile cuts itv again with the same unit rather than filtering this profile's
        // intervals.
        return new StrictCurveProfile(itv, unit);
    }

    public TimeUnit getUnit() {
        return unit;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Strict curve profile : ").append(unit)
                .append(" -> ").append(getInterval()).append(" : ");
        for (final Interval i : getIntervals()) {
            sb.append("\n\t").append(i);
        }
        return sb.toString();
    }

}
