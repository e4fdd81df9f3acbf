/*
 * Base for profiles over a fixed, contiguous list of intervals. Construction copies the list, maps
 * each interval start to its position in a sorted map, and spans first start to last end; all
 * index lookups use that map. Start lookups treat intervals as start-inclusive and end-exclusive,
 * while end lookups map a boundary to the interval ending there.
 */
package com.teldenex.commons.curve.profile;

import com.teldenex.commons.ToolKit;
import com.teldenex.commons.check.Assert;
import com.teldenex.commons.collection.Ensemble;
import com.teldenex.commons.range.RangeFactory;
import com.teldenex.commons.range.RangeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.base.BaseDateTime;

abstract class AbstractCurveProfile implements CurveProfile {

	private final ArrayList<Interval> intervals;
	/**
	 * TreeMap compares Joda instants by millis, so a date in another zone finds the start at the
	 * same instant.
	 */
	private final TreeMap<BaseDateTime, Integer> map;
	private final Interval interval;

	protected AbstractCurveProfile(List<Interval> list) {
		Assert.areContiguous(list);
		this.intervals = new ArrayList<Interval>(list);
		this.map = createMap();
		DateTime min = null, max = null;
		for (Interval i : list) {
			min = ToolKit.min(min, i.getStart());
			max = ToolKit.max(max, i.getEnd());
		}
		interval = getSuperInterval(list);
	}

	protected AbstractCurveProfile(Interval interval, List<Interval> list) {
		this.interval = getSuperInterval(list);
		this.intervals = new ArrayList<Interval>(list);
		this.map = createMap();
	}

	private static Interval getSuperInterval(List<Interval> list) {
		if (list.isEmpty()) return null;
		return new Interval(list.get(0).getStart(), Ensemble.getLast(list).getEnd());
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof AbstractCurveProfile)) return false;
		AbstractCurveProfile cp = (AbstractCurveProfile) o;
		// Only the covering interval is compared, so two profiles over the same span with
		// different slicing are equal.
		return interval.equals(cp.interval);
	}

	@Override
	public int hashCode() {
		return interval.hashCode();
	}

	private TreeMap<BaseDateTime, Integer> createMap() {
		TreeMap<BaseDateTime, Integer> tmap = new TreeMap<BaseDateTime, Integer>();
		int index = 0;
		for (Interval i : intervals)
			tmap.put(i.getStart(), index++);
		return tmap;

	}

	@Override
	public List<Interval> getIntervals() {
		return new ArrayList<Interval>(intervals);
	}

	@Override
	public int getIndexOfStart(BaseDateTime date) {
		// contains excludes the end: with starts 0, 2, 5 and end 9, date 3 gives 1 and date 9
		// gives -1.
		if (!interval.contains(date)) return -1;
		Map.Entry<BaseDateTime, Integer> entry = map.floorEntry(date);
		if (entry == null) return -1;
		return entry.getValue();
	}

	@Override
	public int getIndexOfEnd(BaseDateTime date) {
		if (!interval.contains(date)) {
			// The profile end counts as the end of the last interval, so 9 gives 2.
			if (intervals.get(intervals.size() - 1).getEnd().equals(date)) return intervals.size() - 1;
			return -1;
		}
		// The next start at or after the date, minus one, is the interval ending there: 5 and 3
		// give 1, 0 gives -1, and 6, with no later start, gives 2.
		Map.Entry<BaseDateTime, Integer> entry = map.ceilingEntry(date);
		if (entry == null) return size() - 1;
		int pos = entry.getValue();
		return pos - 1;
	}

	@Override
	public List<Integer> getIntervalIndexRange(Interval itv) {
		Interval overlap = getInterval().overlap(itv);
		if (overlap == null) return RangeUtils.getList(RangeFactory.createEmptyRange(Integer.class));
		int start = getIndexOfStart(overlap.getStart());
		// A zero-length itv keeps the start index, since getIndexOfEnd would step back one on a
		// boundary; an itv from 3 to 7 gives indices 1 to 2.
		int end = itv.toDurationMillis() == 0 ? start : getIndexOfEnd(overlap.getEnd());
		return RangeUtils.getList(RangeFactory.createRange(start, end));
	}

	@Override
	public int getIndexOf(Interval i) {
		int pos = getIndexOfStart(i.getStart());
		if (pos == -1) return -1;
		// Only an exact match counts: the interval from 2 to 5 gives 1, while one from 2 to 4
		// gives -1.
		if (i.getEnd().equals(intervals.get(pos).getEnd())) return pos;
		return -1;
	}

	@Override
	public int size() {
		return intervals.size();
	}

	@Override
	public DateTime getStartDate() {
		return interval.getStart();
	}

	@Override
	public DateTime getEndDate() {
		return interval.getEnd();
	}

	@Override
	public Interval getIntervalAt(int index) {
		return intervals.get(index);
	}

	@Override
	public Interval getInterval() {
		return interval;
	}

	@Override
	public boolean isEmpty() {
		if (size() == 0) return true;
		return false;
	}

	@Override
	public boolean isDelimiter(BaseDateTime date) {
		if (map.containsKey(date)) return true;
		// In the example, 0, 2, 5 and 9 are delimiters and 3 is not.
		if (Ensemble.getLast(intervals).getEnd().equals(date)) return true;
		return false;
	}

	
	@Override
	public boolean isContinuousAt(Interval i) {
		return true;
	}
	
}
