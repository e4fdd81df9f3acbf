/*
 * Resamples a StrictCurve onto a target profile by rebuilding the source as a SmartCurve over a
 * profile made from its start, end and unit. Each target interval then receives the aggregate of
 * the source entries it covers. The result is the entry list of a new curve over the target
 * profile with the given nullValue.
 */
package com.teldenex.commons.curve.smart;

import com.teldenex.commons.curve.Curve;
import com.teldenex.commons.curve.StrictCurve;
import com.teldenex.commons.curve.aggregator.Aggregator;
import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.profile.CurveProfileFactory;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.joda.time.Interval;

public abstract class SmartCurveFactory {
	public static final Logger logger = Logger.getLogger(SmartCurveFactory.class);

	protected <E> List<Curve.Entry<E>> createEntries(StrictCurve<E> vc, CurveProfile profile, Aggregator<E> aggregator, E nullValue) {
		// The first step is to create the correct curve as specified by the vc
		CurveProfile cp = CurveProfileFactory.createCurveProfile(vc.getStartDate(), vc.getEndDate(), vc.getUnit());

		List<E> values = vc.getEntryValues();
		// The value count must match the rebuilt profile's size, or the constructor throws.
		SmartCurve<E> sc = new SmartCurve<E>(cp, values, nullValue);

		// Then we retrieve the entries that we will extract
		List<Curve.Entry<E>> entries = new ArrayList<Curve.Entry<E>>(sc.getSmartEntriesList());

		List<Interval> intervals = profile.getIntervals();
		List<E> newValues = new ArrayList<E>(intervals.size());
		for (Interval interval : intervals) {
			int start = cp.getIndexOfStart(interval.getStart());
			int end = cp.getIndexOfEnd(interval.getEnd());
			// A -1 index is logged and thrown rather than read as an empty slice.
			if (start == -1 || end == -1) {
				logger.error("Unexpected values [" + start + "/" + end + "] when subCurving " + interval + " to " + cp);
				logger.error("Source profile is : " + profile + " from " + vc);
				throw new IllegalArgumentException("Interval " + interval + " does not match the source profile");
			}
			// The end index is inclusive, hence end + 1; start 0 and end 23 take 24 source
			// entries.
			List<Curve.Entry<E>> slice = entries.subList(start, end + 1);
			E computedValue = aggregator.aggregateToHigherUnit(interval, slice);
			newValues.add(computedValue);
		}

		SmartCurve<E> smartCurve = new SmartCurve<E>(profile, newValues, nullValue);

		return smartCurve.getEntriesList();
	}
}
