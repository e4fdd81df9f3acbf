/*
 * Profile built either from an explicit list of intervals or from a set of dates. In the date
 * form, the sorted dates cut the span into adjacent intervals: n distinct dates give n - 1
 * intervals. subProfile clips each interval to a window, and equality compares the interval lists
 * of two profiles of the exact same class.
 */
package com.teldenex.commons.curve.profile;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.joda.time.Interval;
import org.joda.time.base.BaseDateTime;

public class SimpleCurveProfile extends AbstractCurveProfile {

    private static Interval getInterval(final Set<BaseDateTime> dates) {
        // The TreeSet sorts the dates chronologically, and first() throws NoSuchElementException
        // on an empty set.
        final TreeSet<BaseDateTime> treeset = new TreeSet<>(dates);
        return new Interval(treeset.first(), treeset.last());
    }

    private static List<Interval> getIntervals(final Set<BaseDateTime> dates) {
        final TreeSet<BaseDateTime> treeset = new TreeSet<>(dates);
        BaseDateTime ref = null;
        // The capacity is the date count minus one, so an empty set throws
        // IllegalArgumentException here. For example, {09:00, 11:00, 10:00} gives [09:00, 10:00)
        // and [10:00, 11:00), while a single date gives an empty list.
        final List<Interval> list = new ArrayList<>(dates.size() - 1);
        for (final BaseDateTime date: treeset) {
            if (ref != null) {
                list.add(new Interval(ref, date));
            }
            ref = date;
        }
        return list;
    }

    protected SimpleCurveProfile(final Set<BaseDateTime> dates) {
        super(getInterval(dates), getIntervals(dates));
    }

    /**
     * Here the span is given separately, so it need not run from the earliest to the latest date.
     */
    protected SimpleCurveProfile(final Interval interval, final Set<BaseDateTime> dates) {
        super(interval, getIntervals(dates));
    }

    protected SimpleCurveProfile(final List<Interval> list) {
        super(list);
    }

    @Override
    public SimpleCurveProfile subProfile(final Interval itv) {
        final List<Interval> list = new ArrayList<>();
        for (Interval interval: getIntervals()) {
            // Joda's overlap returns null when the intervals do not overlap, including when they
            // only abut, so such intervals are left out.
            final Interval i = itv.overlap(interval);
            if (i != null) {
                list.add(i);
            }
        }
        return new SimpleCurveProfile(list);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Period curve profile : ");
        for (Interval i : getIntervals()) {
            sb.append("\n\t").append(i);
        }
        return sb.toString();
    }

    @Override
    public boolean equals(final Object o) {
        // Requires the exact same class, as StrictCurveProfile does, so that a subclass with its
        // own equals (DynamicCurveProfile) is never equal to a plain one.
        if (o == null || !o.getClass().equals(getClass())) {
            return false;
        }
        // List equality is order-sensitive, so the same intervals in a different order are not
        // equal.
        return getIntervals().equals(((SimpleCurveProfile) o).getIntervals());
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

}
