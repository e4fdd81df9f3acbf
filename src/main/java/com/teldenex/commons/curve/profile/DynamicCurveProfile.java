/*
 * A SimpleCurveProfile whose boundaries are the union of a sliced profile's interval ends and a
 * set of extra dates. It also keeps the UnitSlicer and the extra dates that were not already slice
 * boundaries, which getIntersections exposes. For example, slice boundaries 08:00 and 12:00 plus
 * the date 10:00 give the intervals [08:00, 10:00) and [10:00, 12:00).
 */
package com.teldenex.commons.curve.profile;

import com.teldenex.commons.unit.UnitSlicer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.joda.time.Interval;
import org.joda.time.base.BaseDateTime;

public class DynamicCurveProfile extends SimpleCurveProfile {

    private final UnitSlicer unitSlicer;
    private final Set<BaseDateTime> newDates;

    DynamicCurveProfile(final Interval interval, final UnitSlicer slicer, final Set<BaseDateTime> dates) {
        // The given interval is used as the span, while the boundaries come from both the slicer
        // and the dates.
        super(interval, createDatesList(interval, slicer, dates));
        this.unitSlicer = slicer;
        this.newDates = createNewDatesList(interval, slicer, dates);
    }

    private static Set<BaseDateTime> createDatesList(final Interval interval, final UnitSlicer slicer,
                                                     final Set<BaseDateTime> dates) {
        final Set<BaseDateTime> set = new HashSet<>();
        // This static helper runs before the object exists, so it builds its own
        // SlicedCurveProfile; createNewDatesList builds the same one again.
        final SlicedCurveProfile profile = new SlicedCurveProfile(interval, slicer.getTimeUnit(), slicer.getSlicer());
        for (final Interval itv: profile.getIntervals()) {
            set.add(itv.getStart());
            set.add(itv.getEnd());
        }
        set.addAll(dates);
        return set;
    }

    private static Set<BaseDateTime> createNewDatesList(final Interval interval, final UnitSlicer slicer,
                                                        final Set<BaseDateTime> dates) {
        final Set<BaseDateTime> set = new HashSet<>();
        final SlicedCurveProfile profile = new SlicedCurveProfile(interval, slicer.getTimeUnit(), slicer.getSlicer());
        for (final Interval itv: profile.getIntervals()) {
            set.add(itv.getStart());
            set.add(itv.getEnd());
        }
        // Only dates that are not already slice boundaries remain. For example, {10:00, 12:00}
        // minus {08:00, 12:00} leaves {10:00}.
        final Set<BaseDateTime> newDates = new HashSet<>(dates);
        newDates.removeAll(set);
        return newDates;
    }

    @Override
    public List<Integer> getIntervalIndexRange(final Interval interval) {
        // The parent's indexes are filtered, and only those whose interval the UnitSlicer reports
        // as working are kept.
        final List<Integer> list = super.getIntervalIndexRange(interval);
        final List<Integer> res = new ArrayList<>(list.size());
        for (final int index: list) {
            final Interval itv = this.getIntervalAt(index);
            if (unitSlicer.isWorking(itv)) {
                res.add(index);
            }
        }
        return res;
    }

    @Override
    public boolean isContinuousAt(final Interval i) {
        return false;
    }

    public UnitSlicer getUnitSlicer() { return unitSlicer; }

    public Set<BaseDateTime> getIntersections() { return newDates; }

    @Override
    public int hashCode() {
        // The parent hash is scaled by the number of new dates. When there are none, only the
        // slicer's hash remains.
        return unitSlicer.hashCode() + super.hashCode() * newDates.size();
    }

    @Override
    public boolean equals(final Object o) {
        if (!(o instanceof DynamicCurveProfile)) {
            return false;
        }
        final DynamicCurveProfile p = (DynamicCurveProfile) o;
        // The parent's equals requires the exact same class, so the slicer and the new dates are
        // compared only between two DynamicCurveProfile instances.
        if (super.equals(p) && p.unitSlicer.equals(unitSlicer) && p.newDates.equals(newDates)) {
            return true;
        }
        return false;
    }

}
