/*
 * A StrictCurveProfile whose intervals come from ToolKit.createIntervals, driven by a map of
 * periods to units that is measured from a reference date, with an optional slicer. When a slicer
 * is given, the constructor keeps the interval of the first generated CurveData as slicedInterval,
 * but only if that piece uses the base unit and starts at the reference. getIntervalIndexRange
 * then returns only working slicer ranges inside that span, and isContinuousAt reports any
 * interval overlapping it as not continuous. Without a slicer, or with no matching first piece,
 * both methods behave as in the parent.
 */
package com.teldenex.commons.curve.profile;

import com.teldenex.commons.ToolKit;
import com.teldenex.commons.curve.smart.CurveData;
import com.teldenex.commons.unit.Slicer;
import com.teldenex.commons.unit.time.PeriodComparator;
import com.teldenex.commons.unit.time.TimeUnit;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.Period;

public class PeriodCurveProfile extends StrictCurveProfile {

    private final TreeMap<Period, TimeUnit> periods;
    private final DateTime reference;
    private final Interval slicedInterval;
    private final Slicer slicer;

    PeriodCurveProfile(final DateTime start, final DateTime end, final TimeUnit unit, final Map<Period, TimeUnit> pmap) {
        this(start, new Interval(start, end), unit, pmap, null);
    }

    PeriodCurveProfile(final DateTime start, final DateTime end, final TimeUnit unit, final Map<Period, TimeUnit> pmap,
                       final Slicer slicer) {
        this(start, new Interval(start, end), unit, pmap, slicer);
    }

    PeriodCurveProfile(final DateTime reference, final Interval interval, final TimeUnit unit,
                       final Map<Period, TimeUnit> pmap, final Slicer slicer) {
        // Intervals are generated relative to the reference, and not relative to the interval's
        // own start.
        super(interval, unit, ToolKit.createIntervals(interval, unit, pmap, reference, slicer));
        this.reference = reference;
        this.slicer = slicer;
        // The periods are ordered by a comparator anchored at the interval's start, so the same
        // Period values can sort differently for different starts.
        periods = new TreeMap<Period, TimeUnit>(new PeriodComparator(interval.getStart()));
        periods.putAll(pmap);
        if (slicer == null) {
            this.slicedInterval = null;
        } else {
            final CurveData cd = ToolKit.generateCurveDatas(interval, unit, periods, reference).get(0);
            // Slicing is applied only when the first generated piece uses the base unit and starts
            // exactly at the reference; otherwise no span is treated as sliced.
            if (cd.getUnit().equals(unit) && cd.getStart().equals(reference)) {
                this.slicedInterval = cd.getInterval();
            } else {
                this.slicedInterval = null;
            }
        }
    }

    @Override
    public int hashCode() {
        // Only the number of periods and the reference millis feed the hash. Both are also
        // compared in equals, so equal profiles hash alike.
        return (int) (periods.size() * reference.getMillis());
    }

    @Override
    public boolean equals(final Object o) {
        if (!(o instanceof PeriodCurveProfile)) {
            return false;
        }
        final PeriodCurveProfile cp = (PeriodCurveProfile) o;
        // The parent's equals already requires the exact same class. On top of that, unit,
        // reference and the full period map must match.
        if (super.equals(o) && unit.equals(cp.unit) && reference.equals(cp.reference) && periods.equals(cp.periods)) {
            return true;
        }
        return false;
    }

    @Override
    public PeriodCurveProfile subProfile(final Interval itv) {
        // The sub-profile keeps the reference and the periods but passes no slicer, so its
        // slicedInterval is always null.
        return new PeriodCurveProfile(reference, itv, unit, periods, null);
    }

    public DateTime getReference() {
        return reference;
    }

    public Map<Period, TimeUnit> getPeriods() {
        return periods;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Period curve profile : ").append(unit);
        sb.append(" [").append(periods).append("] ");
        sb.append(" -> ").append(getInterval()).append(" : ");
        for (Interval i : getIntervals()) {
            sb.append("\n\t").append(i);
        }
        return sb.toString();
    }

    public Interval getSlicedInterval() { return slicedInterval; }

    public Slicer getSlicer() { return slicer; }

    @Override
    public boolean isContinuousAt(final Interval i) {
        if (slicer == null || slicedInterval == null) {
            return true;
        }
        // Only an overlap with the sliced span counts. An interval that merely abuts the span is
        // continuous, because Joda's overlaps returns false for abutting intervals.
        if (i.overlaps(slicedInterval)) {
            return false;
        }
        return true;
    }

    @Override
    public List<Integer> getIntervalIndexRange(final Interval itv) {
        if (slicer == null || slicedInterval == null) {
            return super.getIntervalIndexRange(itv);
        }
        if (!itv.overlaps(slicedInterval)) {
            return super.getIntervalIndexRange(itv);
        }
        final List<Integer> wi = new ArrayList<Integer>();
        if (itv.overlaps(slicedInterval)) {
            // Inside the sliced span, only indexes whose position in the slicer's cycle is a
            // working range are kept. For example, with 3 ranges, index 7 maps to range 1.
            final Interval o = itv.overlap(slicedInterval);
            final List<Integer> list = super.getIntervalIndexRange(o);
            final int nb = slicer.getAllRanges().size();
            for (final int index: list) {
                final int idx = index % nb;
                if (slicer.isWorkingRange(idx)) {
                    wi.add(index);
                }
            }
        }
        // The part of itv that lies after the sliced span is added without filtering. Its start is
        // clamped to the later of itv's start and the span's end.
        if (slicedInterval.getEnd().isBefore(itv.getEnd())) {
            final Interval i = new Interval(ToolKit.max(itv.getStart(), slicedInterval.getEnd()), itv.getEnd());
            wi.addAll(super.getIntervalIndexRange(i));
        }
        return wi;
    }

}
