/*
 * Holds a plain count of one TimeUnit with no anchor. Its length, duration and length range are
 * the unit's values multiplied by count. It also estimates how many of another period fit in this
 * one. Interval slicing goes through a RealPeriod anchored at the interval's start.
 */
package com.teldenex.commons.unit.time;

import com.teldenex.commons.range.Range;
import com.teldenex.commons.range.RangeFactory;

import java.util.List;

import org.joda.time.Duration;
import org.joda.time.Interval;

public class SimplePeriod {

	protected final int count;

	protected final TimeUnit unit;

	public SimplePeriod(int count, TimeUnit unit) {
		this.count = count;
		this.unit = unit;

	}

	public SimplePeriod(TimeUnit unit) {
		this(1, unit);
	}

	public TimeUnit getUnit() {
		return unit;
	}

	public int getCount() {
		return count;
	}

	@Override
	public String toString() {
		return count + " " + unit.getName();
	}

	@Override
	public int hashCode() {
		return count * unit.hashCode();
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof SimplePeriod)) {
			return false;
		}

		SimplePeriod p = (SimplePeriod) o;
		if (p.count == count && p.unit == unit) {
			return true;
		}
		return false;
	}

	/**
	 * Returns the count range of this period in the specified period
	 */
	public Range<Integer> getPeriodCount(SimplePeriod sp) {

		// Is this unit less (ie : smaller) than the specified one ?
		if (unit.compareTo(sp.unit) < 0) {
			// This branch runs when this unit is declared before sp.unit in TimeUnit. For 2 weeks
			// against 3 days, the range is 7..7 and the ratio 2/3, giving floor 4 and ceil 5.
			Range<Integer> range = unit.getUnitCount(sp.unit);
			double ratio = ((double) count) / sp.count;
			int from = (int) Math.floor(range.from() * ratio);
			int to = (int) Math.ceil(range.to() * ratio);
			return RangeFactory.createRange(from, to);
		}

		// the specified unit is less than this one.
		// in that case, we have to invert the computation...
		Range<Integer> range = sp.unit.getUnitCount(this.unit);

		double rratio = ((double) sp.count) / count; // *reversed* ratio !

		// This branch runs when sp's unit is declared first or is the same unit. For 3 days
		// against 2 weeks, the range is 7..7 and rratio is 2/3, so 1/(2/3*7) is about 0.21, giving
		// 0 to 1.
		int from = (int) Math.floor(1.0 / (rratio * range.to()));
		int to = (int) Math.ceil(1.0 / (rratio * range.from()));

		return RangeFactory.createRange(from, to);
	}

	public List<Interval> getIntervals(Interval interval) {
		RealPeriod real = new RealPeriod(this, interval.getStart());
		return real.getIntervals(interval);
	}

	public long length() {
		return unit.length() * count;
	}

	public Duration getDuration() {
		return new Duration(length());
	}

	public Range<Long> getLengthRange() {
		Range<Long> range = unit.getLengthRange();
		return RangeFactory.createRange(count * range.from(), count * range.to());
	}

}
