/*
 * Profile whose intervals come from the time unit cutting the interval under the control of a
 * Slicer. getIntervalIndexRange keeps only indexes whose position in the slicer's repeating cycle
 * is a working range. isContinuousAt always reports false.
 */
package com.teldenex.commons.curve.profile;

import com.teldenex.commons.unit.Slicer;
import com.teldenex.commons.unit.time.TimeUnit;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.Interval;

public class SlicedCurveProfile extends AbstractCurveProfile {

    protected final TimeUnit period;
    private final Slicer slicer;

    SlicedCurveProfile(final Interval interval, final TimeUnit unit, final Slicer slicer) {
        super(interval, unit.getIntervals(interval, slicer));
        this.period = unit;
        this.slicer = slicer;
    }

    @Override
    public boolean equals(final Object o) {
        if (!(o instanceof SlicedCurveProfile)) {
            return false;
        }
        final SlicedCurveProfile cp = (SlicedCurveProfile) o;
        // Besides the parent's equality, the unit and the slicer must match. Because this test
        // uses instanceof, a subclass instance can pass it.
        if (super.equals(o) && period.equals(cp.period) && slicer.equals(cp.slicer)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The hash is a product of the three hashes, so it is 0 whenever any one of them is 0.
        return super.hashCode() * period.hashCode() * slicer.hashCode();
    }

    @Override
    public SlicedCurveProfile subProfile(final Interval itv) {
        // The sub-profile cuts itv again from scratch with the same unit and slicer, rather than
        // picking intervals out of this profile.
        return new SlicedCurveProfile(itv, period, slicer);
    }

    public TimeUnit getPeriod() {
        return period;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Sliced curve profile : ").append(period)
                .append(" -> ").append(getInterval()).append(" : ");
        for (final Interval i : getIntervals()) {
            sb.append("\n\t").append(i);
        }
        return sb.toString();
    }

    @Override
    public List<Integer> getIntervalIndexRange(final Interval itv) {
        final List<Integer> list = super.getIntervalIndexRange(itv);
        final List<Integer> wi = new ArrayList<>(list.size());
        final int nb = slicer.getAllRanges().size();
        for (final int index: list) {
            // The index is taken modulo the slicer's range count to get its position in the cycle.
            // For example, with 4 ranges, index 9 maps to range 1.
            final int idx = index % nb;
            if (slicer.isWorkingRange(idx)) {
                wi.add(index);
            }
        }
        return wi;
    }

    @Override
    public boolean isContinuousAt(final Interval i) {
        return false;
    }

    public Slicer getSlicer() {
        return slicer;
    }

    TimeUnit getTimeUnit() {
        return period;
    }

}
