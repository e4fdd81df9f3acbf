/*
 * Static factory methods that choose a CurveProfile implementation from the arguments they are
 * given, keeping no state between calls. Without a period map the result is a StrictCurveProfile,
 * or a SlicedCurveProfile when a slicer is supplied. A non-empty period map, or an explicit
 * reference date, gives a PeriodCurveProfile. Explicit dates or intervals give a
 * SimpleCurveProfile, or the shared empty profile when there are none. A UnitSlicer with extra
 * dates gives a DynamicCurveProfile, and one overload re-cuts a list of intervals onto an existing
 * profile's boundaries.
 */
package com.teldenex.commons.curve.profile;

import com.teldenex.commons.ToolKit;
import com.teldenex.commons.collection.Ensemble;
import com.teldenex.commons.curve.smart.CurveData;
import com.teldenex.commons.unit.Slicer;
import com.teldenex.commons.unit.UnitSlicer;
import com.teldenex.commons.unit.time.TimeUnit;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.Period;
import org.joda.time.base.BaseDateTime;

public class CurveProfileFactory {

    public static CurveProfile createCurveProfile(final CurveData curveData) {
        return new StrictCurveProfile(curveData.getUnitInterval(), curveData.getUnit());
    }

    public static CurveProfile createCurveProfile(final Interval interval, final TimeUnit unit) {
        return new StrictCurveProfile(interval, unit);
    }

    public static CurveProfile createCurveProfile(final BaseDateTime start, final BaseDateTime end, final TimeUnit unit) {
        return new StrictCurveProfile(start, end, unit);
    }

    public static CurveProfile createCurveProfile(final BaseDateTime start,
                                                  final BaseDateTime end,
                                                  final TimeUnit unit,
                                                  final Map<Period, TimeUnit> pmap) {
        if (pmap == null || pmap.isEmpty()) {
            return new StrictCurveProfile(start, end, unit);
        }
        // PeriodCurveProfile needs DateTime values, so both ends are converted. The start also
        // becomes the reference from which the periods are measured.
        return new PeriodCurveProfile(start.toDateTime(), end.toDateTime(), unit, pmap);
    }

    public static CurveProfile createCurveProfile(final BaseDateTime start,
                                                  final BaseDateTime end,
                                                  final TimeUnit unit,
                                                  final Map<Period, TimeUnit> pmap,
                                                  final Slicer slicer) {
        if (pmap == null || pmap.isEmpty()) {
            if (slicer == null) {
                return new StrictCurveProfile(start, end, unit);
            }
            // With a slicer but no periods, the span [start, end) is cut by the unit and then
            // filtered by the slicer.
            return new SlicedCurveProfile(new Interval(start, end), unit, slicer);
        }
        return new PeriodCurveProfile(start.toDateTime(), end.toDateTime(), unit, pmap, slicer);
    }

    public static CurveProfile createCurveProfile(final DateTime reference,
                                                  final DateTime start,
                                                  final DateTime end,
                                                  final TimeUnit unit,
                                                  final Map<Period, TimeUnit> pmap) {
        // Unlike the overloads above, the reference is passed separately from the interval.
        // Intervals are generated from the reference, so the interval may begin after it, and a
        // PeriodCurveProfile is built even when pmap is empty.
        return new PeriodCurveProfile(reference, new Interval(start, end), unit, pmap, null);
    }

    public static CurveProfile createCurveProfile(final DateTime reference,
                                                  final DateTime start,
                                                  final DateTime end,
                                                  final TimeUnit unit,
                                                  final Map<Period, TimeUnit> pmap,
                                                  final Slicer slicer) {
        return new PeriodCurveProfile(reference, new Interval(start, end), unit, pmap, slicer);
    }

    public static CurveProfile createSimpleCurveProfile(final List<Interval> intervals) {
        // An empty list is answered with the shared empty profile instead of building a
        // SimpleCurveProfile with no intervals.
        if (intervals.isEmpty()) {
            return CurveProfile.EMPTY_PROFILE;
        }
        return new SimpleCurveProfile(intervals);
    }

    public static CurveProfile createSimpleCurveProfile(final Set<BaseDateTime> dates) {
        // This check is required: the set-based SimpleCurveProfile constructor calls
        // TreeSet.first(), which throws NoSuchElementException on an empty set.
        if (dates.isEmpty()) {
            return CurveProfile.EMPTY_PROFILE;
        }
        return new SimpleCurveProfile(dates);
    }

    public static CurveProfile createSimpleCurveProfile(final BaseDateTime... dates) {
        // Duplicate dates collapse in the set, and SimpleCurveProfile sorts them again. For
        // example, 10:00, 12:00, 10:00 becomes {10:00, 12:00}, giving the single interval [10:00,
        // 12:00).
        final HashSet<BaseDateTime> set = new HashSet<>(Arrays.asList(dates));
        return createSimpleCurveProfile(set);
    }

    public static CurveProfile createSimpleCurveProfile(final Interval... intervals) {
        return createSimpleCurveProfile(Arrays.asList(intervals));
    }

    /**
     * Each input interval that overlaps the profile is kept as is when both of its ends are
     * profile delimiters. Otherwise it is widened to the start of the profile interval that
     * getIndexOfStart picks and the end of the one that getIndexOfEnd picks. Inputs should be in
     * time order, because each widened start is pushed past the end of the interval added just
     * before it.
     */
    public static CurveProfile createCurveProfile(final CurveProfile profile, final List<Interval> intervals) {
        final List<Interval> list = new LinkedList<>();

        for (final Interval itv: intervals) {
            // The overlap test is strict, so an interval that only touches an edge is dropped. For
            // example, [05:00, 06:00) against a profile ending at 05:00 is skipped.
            if (itv.getStart().isBefore(profile.getEndDate()) && itv.getEnd().isAfter(profile.getStartDate())) {
                if (profile.isDelimiter(itv.getStart()) && profile.isDelimiter(itv.getEnd())) {
                    list.add(itv);
                } else {
                    // Clamping to the profile start lets an interval that begins before the
                    // profile still resolve to a valid index.
                    int index = profile.getIndexOfStart(ToolKit.max(itv.getStart(), profile.getStartDate()));
                    DateTime start = profile.getIntervalAt(index).getStart();
                    if (!list.isEmpty()) {
                        // Widening can reach back over the interval added before, so the start is
                        // moved to that interval's end to keep the results from overlapping.
                        start = ToolKit.max(start, Ensemble.getLast(list).getEnd());
                    }
                    // The end is clamped to the profile's end date for the same reason the start
                    // was clamped.
                    index = profile.getIndexOfEnd(ToolKit.min(itv.getEnd(), profile.getEndDate()));
                    final DateTime end = profile.getIntervalAt(index).getEnd();
                    // Pushing the start forward can leave an empty or inverted span. Joda's
                    // Interval constructor rejects an end before the start, so such spans are
                    // skipped.
                    if (end.isAfter(start)) {
                        list.add(new Interval(start, end));
                    }
                }
            }
        }

        return new SimpleCurveProfile(list);
    }

    public static CurveProfile createCurveProfile(final Interval interval, final TimeUnit unit, final Slicer slicer) {
        return new SlicedCurveProfile(interval, unit, slicer);
    }

    public static CurveProfile createCurveProfile(final Interval interval, final UnitSlicer slicer, final Set<BaseDateTime> dates) {
        return new DynamicCurveProfile(interval, slicer, dates);
    }

    public static CurveProfile createAggregationCurveProfile(
            final Interval interval, final UnitSlicer unitSlicer, final Map<Period, TimeUnit> map) {
        if (map == null || map.isEmpty()) {
            // Without a period map this falls back to a sliced profile that uses the UnitSlicer's
            // own unit and slicer.
            return createCurveProfile(interval, unitSlicer.getTimeUnit(), unitSlicer.getSlicer());
        }
        return new AggregationCurveProfile(map, unitSlicer, interval);
    }

}
