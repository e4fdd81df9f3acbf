/*
 * Builds AllocationCurve instances from strict Long curves, interval lists, index maps or raw
 * quantities, most of them backed by a SmartUnitCurve with Allocation.ZERO as null value.
 * Resampling goes through createEntries, which tries the index-based createEntriesV2 first. It
 * slices the source per interval only if that throws. createEntriesV2 itself fills any target
 * interval it cannot map with nullValue.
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

    /**
     * Each target interval gets its own slice of sc, which the aggregator merges into a single
     * Long; that value becomes the interval's Allocation, in profile order.
     */
    public AllocationCurve createSimpleLoadCurve(final StrictCurve<Long> sc, final CurveProfile profile,
            final Aggregator<Long> aggregator) {
        List<Allocation> values = new ArrayList<Allocation>(profile.size());

        for (Interval interval : profile.getIntervals()) {
            final StrictCurve<Long> slice = sc.subCurve(interval);
            Curve.Entry<Long> entry = aggregator.merge(slice.getEntries().toArray(new StrictCurve.Entry[] {}));
            values.add(new Allocation(entry.getValue().longValue()));
        }

        SmartUnitCurve<Allocation> smartCurve = new SmartUnitCurve<Allocation>(profile, values, Allocation.ZERO);
        return new AllocationCurveImpl(smartCurve);
    }

    /**
     * The slicing loop below runs only when createEntriesV2 throws; the error is logged, then each
     * target interval is cut from vc with nullValue and merged by the aggregator.
     */
    public <E> List<Curve.Entry<E>> createEntries(final StrictCurve<E> vc, final CurveProfile profile,
            final Aggregator<E> aggregator, final E nullValue) {
    	try
    	{
    		return createEntriesV2(vc, profile, aggregator, nullValue);
    	}
    	catch(Exception e) {
    		logger.error("Exception when creating entries", e);
    	}
    	
    	List<E> values = new ArrayList<E>(profile.size());

        for (Interval interval : profile.getIntervals()) {
            final StrictCurve<E> slice = vc.subCurve(interval, nullValue);
            Curve.Entry<E> entry = aggregator.merge(slice.getEntries().toArray(new StrictCurve.Entry[] {}));
            values.add(entry.getValue());
        }

        SmartCurve<E> smartCurve = new SmartCurve<E>(profile, values, nullValue);

        List<Curve.Entry<E>> entries =  smartCurve.getEntriesList();

        return entries;
    }
    
    /**
     * Rebuilds vc's profile from its start, end and unit and assumes its entry values match those
     * slots one to one. A target interval whose start opens a slot and whose end closes one
     * aggregates the inclusive slot range, e.g. slots 0 to 23 of an hourly source for one day.
     * Otherwise the interval is logged at debug level and gets nullValue, so the result keeps one
     * value per target interval.
     */
    public <E> List<Curve.Entry<E>> createEntriesV2(final StrictCurve<E> vc, final CurveProfile profile,
            final Aggregator<E> aggregator, final E nullValue) {
    	
    	CurveProfile cp = CurveProfileFactory.createCurveProfile(vc.getStartDate(), vc.getEndDate(), vc.getUnit());
    	List<E> values = vc.getEntryValues();
    	SmartCurve<E> sc = new SmartCurve<E>(cp, values, nullValue);
    	List<Curve.Entry<E>> entries = new ArrayList<Curve.Entry<E>>(sc.getSmartEntriesList());
    	
    	List<Interval> intervals = profile.getIntervals();
    	List<E> newValues =new ArrayList<E>(intervals.size());
    	for(Interval interval: intervals)
    	{
    		int start = cp.getIndexOfStart(interval.getStart());
    		int end = cp.getIndexOfEnd(interval.getEnd());
    		if(start != -1 && end != -1)
    		{
    			// end + 1 since subList excludes its upper bound.
    			List<Curve.Entry<E>> slice = entries.subList(start, end+1);
    			E computedValue = aggregator.aggregateToHigherUnit(interval, slice);
    			newValues.add(computedValue);
    		}
    		else
    		{    			
    			logger.debug(new StringBuilder("Non-existing interval [").append(start)
    					.append("/").append(end)
    					.append("] when subCurving ").append(interval)
    					.append(" to ").append(cp).toString());
    			newValues.add(nullValue);
    		}

    	}
    	

        SmartCurve<E> smartCurve = new SmartCurve<E>(profile, newValues, nullValue);
        List<Curve.Entry<E>> entryList = smartCurve.getEntriesList();

        return entryList;
    }

    /**
     * Uses the source's own start, end and unit as the profile, so each Long becomes the
     * Allocation of the slot at the same position, with no resampling.
     */
    public AllocationCurve createAllocationCurve(StrictCurve<Long> sc)
    {
    	CurveProfile cp = CurveProfileFactory.createCurveProfile(sc.getStartDate(), sc.getEndDate(), sc.getUnit());
    	List<Long> list =  sc.getEntryValues();
    	List<Allocation> values = new ArrayList<Allocation>(list.size());
    	for(Long val: list)
    	{
    		values.add(new Allocation(val.longValue()));
    	}

    	SmartCurve<Allocation> smart = new SmartCurve<Allocation>(cp, values, Allocation.ZERO);
    	return new AllocationCurveImpl(new SmartUnitCurve<Allocation>(smart, Allocation.ZERO));
    }
    
    public AllocationCurve createEmptySimpleLoadCurve(final CurveProfile profile) {
        SmartUnitCurve<Allocation> smartCurve = new SmartUnitCurve<Allocation>(profile, Allocation.ZERO);
        return new AllocationCurveImpl(smartCurve);
    }

    public AllocationCurve createEmptyAllocationCurve() {
        return new AllocationCurveImpl(new SmartUnitCurve<Allocation>());
    }

    /**
     * The lists pair up by position and must have equal size, else IllegalArgumentException; two
     * empty lists give the empty curve. Example: two intervals with allocations 5 and 7 give a
     * two-slot curve holding 5 then 7.
     */
    public AllocationCurve createAllocationCurve(final List<Interval> intervals, final List<Allocation> allocs) {
        if (intervals.size() != allocs.size())
            throw new IllegalArgumentException("Wrong lists");

        if (intervals.size() == 0)
            return this.createEmptyAllocationCurve();

        CurveProfile cp = CurveProfileFactory.createSimpleCurveProfile(intervals);
        SmartUnitCurve<Allocation> suc = new SmartUnitCurve<Allocation>(cp, allocs, Allocation.ZERO);
        return new AllocationCurveImpl(suc);
    }

    /**
     * No size check here: allocs maps slot indexes to values and is copied into a TreeMap so the
     * keys run in ascending order. Empty intervals give the empty curve whatever allocs holds.
     */
    public AllocationCurve createAllocationCurve(final List<Interval> intervals, final Map<Integer, Allocation> allocs) {
        if (intervals.size() == 0)
            return this.createEmptyAllocationCurve();

        CurveProfile cp = CurveProfileFactory.createSimpleCurveProfile(intervals);
        SmartUnitCurve<Allocation> suc = new SmartUnitCurve<Allocation>(cp, new TreeMap<Integer, Allocation>(allocs),
                Allocation.ZERO);
        return new AllocationCurveImpl(suc);
    }

    /**
     * quantities is read by profile index; fewer than profile.size() throws
     * ArrayIndexOutOfBoundsException, and extras are ignored.
     */
    public AllocationCurve createAllocationCurve(final CurveProfile profile, final long... quantities) {
        List<Allocation> values = new ArrayList<Allocation>(profile.size());

        for (int i = 0; i < profile.size(); i++) {
            values.add(new Allocation(quantities[i]));
        }

        SmartUnitCurve<Allocation> smartCurve = new SmartUnitCurve<Allocation>(profile, values, Allocation.ZERO);
        return new AllocationCurveImpl(smartCurve);
    }

}
