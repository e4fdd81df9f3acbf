/*
 * Builds CapacityCurve instances from a strict capacity curve, a quantity curve or plain values,
 * each backed by a SmartUnitCurve. Resampling a strict curve first tries index-based aggregation
 * in createEntriesV2. When that throws, it falls back to slicing the source once per target
 * interval.
 */
package com.teldenex.commons.curve.smart;

import com.teldenex.commons.curve.Curve;
import com.teldenex.commons.curve.StrictCurve;
import com.teldenex.commons.curve.aggregator.Aggregator;
import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.profile.CurveProfileFactory;
import com.teldenex.commons.unit.number.Quantity;
import com.teldenex.commons.unit.volume.Load;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.joda.time.Interval;

public class CapacityCurveFactory {
	public static final Logger logger = Logger.getLogger(CapacityCurveFactory.class);

    /**
     * Resamples the strict curve onto profile by summing, with 0 for gaps, then turns each Long
     * into a Load in profile order.
     */
    public CapacityCurve createCapacityCurve(final com.teldenex.commons.curve.CapacityCurve curve,
            final CurveProfile profile) {
        List<Curve.Entry<Long>> entries = createEntries(curve, profile, Aggregator.SUM, 0L);
        List<Load> loads = new ArrayList<Load>(entries.size());

        for (Curve.Entry<Long> entry : entries) {
            loads.add(new Load(entry.getValue().longValue()));
        }

        SmartUnitCurve<Load> suc = new SmartUnitCurve<Load>(profile, loads, Load.ZERO);
        return new CapacityCurveImpl(suc);
    }
    
    /**
     * Any exception from createEntriesV2 is logged and the loop below runs instead: each target
     * interval cuts its own slice of vc with nullValue, and the aggregator merges that slice into
     * one value.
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
            Curve.Entry<E> entry = aggregator.merge(slice.getEntries().toArray(new Curve.Entry[] {}));
            values.add(entry.getValue());
        }

        // The values carry only order, so they are placed onto profile's intervals by position.
        SmartCurve<E> smartCurve = new SmartCurve<E>(profile, values, nullValue);

        return smartCurve.getEntriesList();
    }
    
    /**
     * Assumes vc's entry values line up one to one with a profile rebuilt from vc's start, end and
     * unit. A target interval is usable only when its start opens a source slot and its end closes
     * one; those slots, inclusive, go to aggregateToHigherUnit. Example: an hourly source and a
     * target day from 00:00 to 24:00 give start 0 and end 23, so subList(0, 24) passes 24 entries.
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
    			// end + 1 because subList excludes its upper bound, while end is the index of the
    			// last covered slot.
    			List<Curve.Entry<E>> slice = entries.subList(start, end+1);
    			E computedValue = aggregator.aggregateToHigherUnit(interval, slice);
    			newValues.add(computedValue);
    		}
    		else
    		{
    			// A target bound that is not a boundary of vc's profile is thrown, so that
    			// createEntries slices vc instead and keeps the part of vc the interval covers.
    			throw new IllegalArgumentException("Interval " + interval + " does not match the source profile");
    		}

    	}
    	

        SmartCurve<E> smartCurve = new SmartCurve<E>(profile, newValues, nullValue);
        return smartCurve.getEntriesList();
    }

    public CapacityCurve createEmptyCapacityCurve() {
        return new CapacityCurveImpl(new SmartUnitCurve<Load>());
    }

    /**
     * Each slot gets its own Load(0) rather than one shared instance.
     */
    public CapacityCurve createCapacityCurve(final CurveProfile profile) {
        List<Load> values = new ArrayList<Load>(profile.size());

        for (int i = 0; i < profile.size(); i++) {
            values.add(new Load(0L));
        }

        SmartUnitCurve<Load> smartCurve = new SmartUnitCurve<Load>(profile, values, Load.ZERO);
        return new CapacityCurveImpl(smartCurve);
    }

    /**
     * Each slot's load is its interval's length in milliseconds, e.g. 3600000 for a one-hour slot.
     */
    public CapacityCurve createDefaultCapacityCurve(final CurveProfile profile) {
        List<Load> values = new ArrayList<Load>(profile.size());

        for (int i = 0; i < profile.size(); i++) {
            values.add(new Load(profile.getIntervalAt(i).toDurationMillis()));
        }

        SmartUnitCurve<Load> smartCurve = new SmartUnitCurve<Load>(profile, values, Load.ZERO);
        return new CapacityCurveImpl(smartCurve);
    }

    /**
     * Clones q for each slot, so no slot holds the caller's q itself.
     */
    public CapacityCurve createCapacityCurve(final CurveProfile profile, final Load q) {
        List<Load> values = new ArrayList<Load>(profile.size());

        for (int i = 0; i < profile.size(); i++) {
            values.add(q.clone());
        }

        SmartUnitCurve<Load> smartCurve = new SmartUnitCurve<Load>(profile, values, Load.ZERO);
        return new CapacityCurveImpl(smartCurve);
    }

    /**
     * Turns each value into a load by multiplying it by its interval length in milliseconds and
     * casting to long; a value of 2 on a one-hour interval gives 7200000.
     */
    public CapacityCurve createCapacityCurve(final QuantityCurve qc) {
        List<Load> loads = new ArrayList<Load>(qc.size());

        for (Curve.Entry<Quantity> entry : qc) {
            long value = (long) (entry.getValue().getValue() * entry.getInterval().toDurationMillis());
            loads.add(new Load(value));
        }

        return new CapacityCurveImpl(new SmartUnitCurve<Load>(qc.getProfile(), loads, Load.ZERO));
    }

    /**
     * quantities is read by profile index: fewer than profile.size() throws
     * ArrayIndexOutOfBoundsException, extras are ignored, and a null element throws
     * NullPointerException.
     */
    public CapacityCurve createCapacityCurve(final CurveProfile profile, final Long... quantities) {
        List<Load> values = new ArrayList<Load>(profile.size());

        for (int i = 0; i < profile.size(); i++) {
            values.add(new Load(quantities[i].longValue()));
        }

        SmartUnitCurve<Load> smartCurve = new SmartUnitCurve<Load>(profile, values, Load.ZERO);
        return new CapacityCurveImpl(smartCurve);
    }
}
