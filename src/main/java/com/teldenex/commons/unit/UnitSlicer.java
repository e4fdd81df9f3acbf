/*
 * Applies a Slicer to the periods of a TimeUnit: for a date it takes the enclosing period from the
 * unit, measures how far through it the date lies, and asks the slicer for working shares or for
 * the time span of a working range. A date on a period boundary counts as 0 from the start, or as
 * the end of the previous period where the methods need that.
 */
package com.teldenex.commons.unit;

import com.teldenex.commons.range.Range;
import com.teldenex.commons.unit.time.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.base.BaseDateTime;

public class UnitSlicer {

	private final TimeUnit unit;
	private final Slicer slicer;

	public UnitSlicer(TimeUnit unit, Slicer slicer) {
		this.unit = unit;
		this.slicer = slicer;
	}

	/**
	 * Elapsed fraction of the enclosing period, e.g. 18:00 in a one-day period is 0.75; boundaries
	 * give 0.0.
	 */
	public double getRatio(DateTime date) {
		if (unit.isPeriodDelimiter(date)) {
			return 0.0;
		}
		Interval i = new Interval(unit.getStartOfPeriod(date), unit.getEndOfPeriod(date));
		return (date.getMillis() - i.getStartMillis()) / (double) i.toDurationMillis();
	}

	public double getWorkingRatioToEnd(BaseDateTime date) {
		double ratio = getRatio(date.toDateTime());
		// A boundary date closes the previous period, where no working time remains ahead, so the
		// result is 0.
		if (ratio == 0.0) {
			ratio = 1.0;
		}
		return slicer.getWorkingRatioToEnd(ratio);
	}

	public double getWorkingRatioFromStart(BaseDateTime date) {
		double ratio = getRatio(date.toDateTime());
		return slicer.getWorkingRatioFromStart(ratio);
	}
	
	/**
	 * Working when more working share is reached at the end than at the start, each measured
	 * within its own period. An end on a boundary closes the previous period, so it reaches all of
	 * that period's working share.
	 */
	public boolean isWorking(Interval itv) {
		// With 24 slices working 9..17, 20:00 to 22:00 has both shares at 1.0, so it is not
		// working.
		double a = getWorkingRatioFromStart(itv.getStart());
		double b = getRatio(itv.getEnd()) == 0.0 ? 1.0 : getWorkingRatioFromStart(itv.getEnd());
		if ( b > a) {
			return true;
		}
		return false;
	}

	private int getIndex(DateTime date) {
		double ratio = getRatio(date);
		// Slice number holding the date, truncated: 18:00 with 24 slices over a day gives 18.
		return (int) (slicer.getSlicesCount() * ratio);
	}

	
	private Interval getInterval(DateTime date, Range<Integer> range) {
		DateTime start = unit.getStartOfPeriod(date);
		DateTime end = unit.getEndOfPeriod(date);
		// When the unit reports an empty period, one increment from its start serves as the end.
		if (start.equals(end)) {
			end = unit.increment(start);
		}

		// With 24 slices over a 24-hour period, range 9..17 spans +9h to +18h from the period
		// start.
		double msPerSlice = (double) new Interval(start, end).toDurationMillis()
				/ slicer.getSlicesCount();
		DateTime newStart = new DateTime(start.plus((long) (msPerSlice * range.from())));
		DateTime newEnd = new DateTime(start.plus((long) (msPerSlice * (range.to() + 1))));
		return new Interval(newStart, newEnd);
	}
	
	public Interval getIntervalFromWorkingIndex(DateTime date, int workingIndex) {
		// workingIndex counts working ranges only; past the last one getWorkingRange returns null
		// and getInterval fails on it.
		Range<Integer> workingRange = slicer.getWorkingRange(workingIndex);
		return getInterval(date, workingRange);
	}
	
	public DateTime getStartOf(DateTime date, int workingIndex) {
		Range<Integer> workingRange = slicer.getWorkingRange(workingIndex);
		return getInterval(date, workingRange).getStart();
	}

	public DateTime getEndOf(DateTime date, int workingIndex) {
		Range<Integer> workingRange = slicer.getWorkingRange(workingIndex);
		return getInterval(date, workingRange).getEnd();
	}

	public TimeUnit getTimeUnit() {
		return unit;
	}

	public Slicer getSlicer() {
		return slicer;
	}

	@Override
	public int hashCode() {
		// Equal objects have equal unit and slicer, hence equal products.
		return unit.hashCode() * slicer.hashCode();
	}
	
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof UnitSlicer)) {
			return false;
		}
		UnitSlicer us = (UnitSlicer) o;
		if (us.slicer.equals(slicer) && us.unit.equals(unit)) {
			return true;
		}
		return false;
	}

}
