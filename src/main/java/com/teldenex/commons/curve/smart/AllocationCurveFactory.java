/*
 * Builds allocation curves and generic entry lists from a source StrictCurve, a target
 * CurveProfile, an interval list, an index map or raw quantities. Every allocation path wraps its
 * values in a SmartUnitCurve tied to a profile, with Allocation.ZERO as the default value, and
 * returns it as an AllocationCurveImpl. createEntries first tries createEntriesV2, which lays the
 * source on its own profile and aggregates whole index ranges. If that throws, it logs the error
 * and falls back to slicing the source for each target interval and merging each slice.
 */
package com.teldenex.commons.curve.smart;

import com.teldenex.commons.curve.Curve;
import com.teldenex.commons.curve.StrictCurve;
import com.teldenex.commons.curve.aggregator.Aggregator;
import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.profile.CurveProfileFactory;
import com.teldenex.commons.unit.volume.Allocation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.log4j.Logger;
import org.joda.time.Interval;

public class AllocationCurveFactory {

    public static final Logger logger = Logger.getLogger(AllocationCurveFactory.class);

    public AllocationCurveFactory() {
    }

    /**
     * Produces exactly one Allocation per profile interval, in profile order: each interval's
     * slice of sc is merged by the aggregator into a single entry. The merged value is unboxed
     * with longValue, so it must not be null.
     */
    public AllocationCurve createSimpleLoadCurve(StrictCurve<Long> sc, CurveProfile profile, Aggregator<Long> aggregator) {
        List<Allocation> values = new ArrayList<Allocation>(profile.size());
        for (Interval interval : profile.getIntervals()) {
            StrictCurve<Long> slice = sc.subCurve(interval);
            Curve.Entry<Long> entry = aggregator.merge(slice.getEntries().toArray(new StrictCurve.Entry[0]));
            values.add(new Allocation(entry.getValue().longValue()));
        }

        SmartUnitCurve<Allocation> smartCurve = new SmartUnitCurve<Allocation>(profile, values, Allocation.ZERO);
        return new AllocationCurveImpl(smartCurve);
    }


    /**
     * Any exception from createEntriesV2 is logged at error level and swallowed, including the
     * IllegalArgumentException for an interval that is not on the source's boundaries; the slower
     * path below then runs. That path slices with nullValue, so the parts of an interval that vc
     * does not cover take nullValue before the merge.
     */
    public <E> List<Curve.Entry<E>> createEntries(StrictCurve<E> vc, CurveProfile profile, Aggregator<E> aggregator, E nullValue) {
        try {
            return createEntriesV2(vc, profile, aggregator, nullValue);
        } catch (Exception e) {
            logger.error("Exception when creating entries", e);
        }

        List<E> values = new ArrayList<E>(profile.size());
        for (Interval interval : profile.getIntervals()) {
            StrictCurve<E> slice = vc.subCurve(interval, nullValue);
            Curve.Entry<E> entry = aggregator.merge(slice.getEntries().toArray(new StrictCurve.Entry[0]));
            values.add(entry.getValue());
        }

        return new SmartCurve<E>(profile, values, nullValue).getEntriesList();
    }


    /**
     * Rebuilds vc's own profile from its start, end and unit, so each vc value has an index. Each
     * target interval then maps to an inclusive index range of that profile. If start resolves to
     * 0 and end to 1, subList(0, 2) hands entries 0 and 1 to aggregateToHigherUnit, which yields
     * the interval's single value.
     */
    @SuppressWarnings("unchecked")
    public <E> List<Curve.Entry<E>> createEntriesV2(StrictCurve<E> vc, CurveProfile profile, Aggregator<E> aggregator, E nullValue) {
        CurveProfile cp = CurveProfileFactory.createCurveProfile(vc.getStartDate(), vc.getEndDate(), vc.getUnit());
        List<E> values = vc.getEntryValues();
        SmartCurve<E> sc = new SmartCurve<E>(cp, values, nullValue);
        // Copied into a fresh list, so the subList views below are taken on a list private to this
        // call.
        List<Curve.Entry<E>> entries = new ArrayList<Curve.Entry<E>>(sc.getSmartEntriesList());
        List<Interval> intervals = profile.getIntervals();
        List<E> newValues = new ArrayList<E>(intervals.size());
        for (Interval interval : intervals) {
            int start = cp.getIndexOfStart(interval.getStart());
            int end = cp.getIndexOfEnd(interval.getEnd());

            // An interval whose start or end is not a boundary of cp is thrown, so that
            // createEntries slices vc instead and keeps the part of vc the interval covers.
            if (start == -1 || end == -1) {
                logger.debug(new StringBuilder("Non-existing interval [").append(start).append("/").append(end).append("] when subCurving ").append(interval).append(" to ").append(cp).toString());
                throw new IllegalArgumentException("Interval " + interval + " does not match the source profile");
            } else {
                List<Curve.Entry<E>> slice = entries.subList(start, end + 1);
                E computedValue = aggregator.aggregateToHigherUnit(interval, slice);
                newValues.add(computedValue);
            }
        }

        return new SmartCurve<E>(profile, newValues, nullValue).getEntriesList();
    }

    /**
     * Keeps vc's granularity: the profile comes from sc's own dates and unit, and each Long
     * becomes one Allocation at the same index.
     */
    public AllocationCurve createAllocationCurve(StrictCurve<Long> sc) {
        CurveProfile cp = CurveProfileFactory.createCurveProfile(sc.getStartDate(), sc.getEndDate(), sc.getUnit());
        List<Long> list = sc.getEntryValues();

        List<Allocation> values = new ArrayList<Allocation>(list.size());
        for (Long val : list) {
            values.add(new Allocation(val));
        }

        SmartCurve<Allocation> smart = new SmartCurve<Allocation>(cp, values, Allocation.ZERO);
        return new AllocationCurveImpl(new SmartUnitCurve<Allocation>(smart, Allocation.ZERO));
    }

    /**
     * The curve has the profile's slots but no values given, with Allocation.ZERO as the default.
     */
    public AllocationCurve createEmptySimpleLoadCurve(CurveProfile profile) {
        SmartUnitCurve<Allocation> smartCurve = new SmartUnitCurve<Allocation>(profile, Allocation.ZERO);
        return new AllocationCurveImpl(smartCurve);
    }

    /**
     * No profile at all; this is also the result for an empty interval list below.
     */
    public AllocationCurve createEmptyAllocationCurve() {
        return new AllocationCurveImpl(new SmartUnitCurve<Allocation>());
    }

    /**
     * Both lists are read by position, so their sizes must match. The profile is built from the
     * intervals in list order.
     */
    public AllocationCurve createAllocationCurve(List<Interval> intervals, List<Allocation> allocs) {
        if (intervals.size() != allocs.size()) {
            throw new IllegalArgumentException("Wrong lists");
        }

        if (intervals.size() == 0) {
            return createEmptyAllocationCurve();
        }
        CurveProfile cp = CurveProfileFactory.createSimpleCurveProfile(intervals);
        SmartUnitCurve<Allocation> suc = new SmartUnitCurve<Allocation>(cp, allocs, Allocation.ZERO);
        return new AllocationCurveImpl(suc);
    }

    /**
     * The TreeMap copy orders the entries by ascending index; the caller's map is not kept by the
     * curve.
     */
    public AllocationCurve createAllocationCurve(List<Interval> intervals, Map<Integer, Allocation> allocs) {
        if (intervals.size() == 0) {
            return createEmptyAllocationCurve();
        }
        CurveProfile cp = CurveProfileFactory.createSimpleCurveProfile(intervals);
        SmartUnitCurve<Allocation> suc = new SmartUnitCurve<Allocation>(cp, new TreeMap<Integer, Allocation>(allocs), Allocation.ZERO);
        return new AllocationCurveImpl(suc);
    }

    /**
     * Same as the overload below, with validated set to false.
     */
    public AllocationCurve createAllocationCurve(CurveProfile profile, long... quantities) {
        return createAllocationCurve(profile, false, quantities);
    }


    /**
     * Reads one quantity per profile slot: fewer quantities than profile.size() throws
     * ArrayIndexOutOfBoundsException, and any extra quantities are ignored. The validated flag is
     * given to every Allocation.
     */
    public AllocationCurve createAllocationCurve(CurveProfile profile, boolean validated, long... quantities) {
        List<Allocation> values = new ArrayList<Allocation>(profile.size());
        for (int i = 0; i < profile.size(); i++) {
            values.add(new Allocation(quantities[i], validated));
        }

        SmartUnitCurve<Allocation> smartCurve = new SmartUnitCurve<Allocation>(profile, values, Allocation.ZERO);
        return new AllocationCurveImpl(smartCurve);
    }

    /**
     * Same length rule as above; the array elements, nulls included, are stored as they are.
     */
    public AllocationCurve createAllocationCurve(CurveProfile profile, Allocation... allocations) {
        List<Allocation> values = new ArrayList<Allocation>(profile.size());
        for (int i = 0; i < profile.size(); i++) {
            values.add(allocations[i]);
        }

        SmartUnitCurve<Allocation> smartCurve = new SmartUnitCurve<Allocation>(profile, values, Allocation.ZERO);
        return new AllocationCurveImpl(smartCurve);
    }
}
