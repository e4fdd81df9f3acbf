/*
 * Indexes an unbounded grid of equal time units anchored at a reference date, so any date gets a
 * signed slot number without storing any intervals.
 */
package com.teldenex.commons.curve.cluster;

import com.teldenex.commons.check.Assert;
import com.teldenex.commons.range.RangeFactory;
import com.teldenex.commons.range.RangeUtils;
import com.teldenex.commons.unit.time.TimeUnit;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.base.BaseDateTime;

/**
 * ReferenceCurveProfile.
 * 
 * Useful class to manage Indexation virtually, relative to a reference date.
 */
public class ReferenceCurveProfile implements IntervalCluster {

	private final DateTime reference;
	private final TimeUnit unit;

	public ReferenceCurveProfile(DateTime date, TimeUnit unit) {
		Assert.isPeriodDelimiter(date, unit);
		this.reference = date;
		this.unit = unit;
	}

	@Override
	public int hashCode() {
		return unit.hashCode() * reference.hashCode();
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof ReferenceCurveProfile)) return false;
		ReferenceCurveProfile rcp = (ReferenceCurveProfile) o;
		if (unit.equals(rcp.unit) && reference.equals(rcp.reference)) return true;
		return false;
	}

	@Override
	public int getIndexOf(Interval i) {
		return getIndexOfStart(i.getStart());
	}

	@Override
	public int getIndexOfEnd(BaseDateTime date) {
		// A date on boundary k closes slot k-1, so one unit after the reference gives 0.
		return getIndexOfStart(date) - 1;
	}

	@Override
	public int getIndexOfStart(BaseDateTime date) {
		// Dates before the reference get negative indices: if getCountIn counts whole units in the
		// span, with a daily unit a date two days before gives -2 and one three days after gives
		// 3.
		if (date.isBefore(reference)) return -unit.getCountIn(new Interval(date, reference));
		return unit.getCountIn(new Interval(reference, date));
	}

	@Override
	public Interval getIntervalAt(int index) {
		return new Interval(unit.increment(index, reference), unit.increment(index + 1, reference));
	}
	
	@Override
	public List<Integer> getIntervalIndexRange(Interval itv) {
		int start = getIndexOfStart(itv.getStart());
		// The end goes through getIndexOfEnd, so a span from the reference to three units later
		// covers slots 0 to 2, not 0 to 3.
		int end = getIndexOfEnd(itv.getEnd());
		return RangeUtils.getList(new RangeFactory().createSimpleRange(start, end));
	}
	

}
