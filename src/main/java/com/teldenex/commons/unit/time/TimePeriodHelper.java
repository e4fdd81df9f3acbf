/*
 * Holds shared logic that uses a TimePeriod only through its own start, end, increment and length
 * methods, so TimeUnit and RealPeriod slice intervals by the same rules.
 */
package com.teldenex.commons.unit.time;

import com.teldenex.commons.check.Assert;

import java.util.LinkedList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.MutableDateTime;
import org.joda.time.base.BaseDateTime;

abstract class TimePeriodHelper {

	static Interval getUnitInterval(TimePeriod period, Interval interval) {
		return new Interval(period.getStartOfPeriod(interval.getStart()), period.getEndOfPeriod(interval.getEnd()));
	}

	static List<Interval> getIntervals(TimePeriod period, DateTime date, DateTime end) {
		// Slices from the period start at or before date to the period end at or after end, one
		// increment per interval. For QUARTER_DAY, 05:00 to 13:00 yields 00-06, 06-12 and 12-18;
		// the list is empty when both bounds collapse to the same instant.
		MutableDateTime s = period.getStartOfPeriod(date).toMutableDateTime();
		DateTime e = period.getEndOfPeriod(end);
		MutableDateTime nxt = null;
		List<Interval> intervals = new LinkedList<Interval>();
		while (s.isBefore(e)) {
			nxt = s.copy();
			period.increment(nxt);
			intervals.add(new Interval(s, nxt));
			s = nxt.copy();
		}
		return intervals;
	}

	static List<Interval> getIntervals(TimePeriod period, Interval interval) {
		return getIntervals(period, interval.getStart(), interval.getEnd());
	}

	static DateTime getEndOfPeriod(TimePeriod period, BaseDateTime date) {

		DateTime start = period.getStartOfPeriod(date.toDateTime());
		// An instant that is already a period start is its own end; otherwise the next start is
		// returned, so 13:00 gives 18:00 for QUARTER_DAY.
		if (start.equals(date)) {
			return date.toDateTime();
		}

		MutableDateTime mdt = start.toMutableDateTime();
		period.increment(mdt);
		return mdt.toDateTime();
	}

	static long getMinIntervalDuration(TimePeriod period, Interval interval) {
		Assert.notNull(interval);

		if (period.isDurationConstant()) {
			return period.length();
		}

		// some period duration may vary ... so compute its real duration
		List<Interval> intervals = getIntervals(period, interval.getStart(), interval.getEnd());				
		// Stays Long.MAX_VALUE when there are no slices.
		long min = Long.MAX_VALUE;
		for(Interval i : intervals) {
			min = Math.min(min, i.toDurationMillis());
		}
		return min;
	}
}
