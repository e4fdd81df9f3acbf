/*
 * Builds a simple curve profile from the slicer's intervals over the given interval. It keeps only
 * the intervals that begin at or after the interval start shifted by the shortest period in the
 * map. The intervals are computed once, in the constructor, and handed to the parent.
 */
package com.teldenex.commons.curve.profile;

import com.teldenex.commons.ToolKit;
import com.teldenex.commons.unit.UnitSlicer;
import com.teldenex.commons.unit.time.PeriodComparator;
import com.teldenex.commons.unit.time.TimeUnit;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.Period;

class AggregationCurveProfile extends SimpleCurveProfile {

	protected AggregationCurveProfile(Map<Period, TimeUnit> map, UnitSlicer slicer, Interval interval) {
		super(createIntervals(map, slicer, interval));
	}

	private static List<Interval> createIntervals(Map<Period, TimeUnit> map, UnitSlicer slicer, Interval interval) {
		// Periods are ordered by their length from the interval start, so the first key is the
		// smallest offset.
		TreeMap<Period, TimeUnit> tmap = new TreeMap<Period, TimeUnit>(new PeriodComparator(interval.getStart()));
		tmap.putAll(map);
		// An empty map makes firstKey throw.
		DateTime start = interval.getStart().plus(tmap.firstKey());
		List<Interval> intervals = ToolKit.createIntervals(interval, slicer.getTimeUnit(), map, interval.getStart(),
				slicer.getSlicer());
		List<Interval> list = new ArrayList<Interval>(intervals.size());
		// A start equal to the cutoff is kept. For example, with periods of one and seven days,
		// the intervals from the second day onward remain.
		for (Interval i : intervals)
			if (!i.getStart().isBefore(start)) list.add(i);
		return list;

	}
}
