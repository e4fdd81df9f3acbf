/*
 * Treats long values as amounts: moving up a unit sums the entries, and moving down splits the
 * value in proportion to the durations. merge joins the given entries into one entry that covers
 * their full span and holds the summed value.
 */
package com.teldenex.commons.curve.aggregator;

import com.teldenex.commons.ToolKit;
import com.teldenex.commons.curve.Curve;
import com.teldenex.commons.curve.StrictCurve;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Interval;

class SumAggregator implements Aggregator<Long> {

	
	@Override
	public Long aggregateToLowerUnit(Long value, Interval higher, Interval lower) {
		double rate = (double) lower.toDurationMillis() / higher.toDurationMillis();
		// The scaled value is truncated to a long: 100 over a day, split to one hour, gives
		// 100/24, which is stored as 4.
		return (long) (value * rate) ;
	}

	@Override
	public Long getDefaultValue() {
		return 0L;
	}

	@Override
	public Long aggregateToHigherUnit(Interval interval, List<Curve.Entry<Long>> entries) {
		long tot = 0;
		for (Curve.Entry<Long> entry : entries) {
			tot += entry.getValue();
		}
		// An empty list sums to 0, which matches the default value.
		return tot;
	}

	public Curve.Entry<Long> merge(Curve.Entry<Long>... entries) {
		// An empty call returns null rather than an entry holding zero.
		if (entries.length == 0)
			return null;
		DateTime start = null;
		DateTime end = null;
		long tot = 0;

		for (Curve.Entry<Long> entry : entries) {
			start = ToolKit.min(start, entry.getInterval().getStart());
			end = ToolKit.max(end, entry.getInterval().getEnd());

			tot += entry.getValue();
		}
		return StrictCurve.Entry.create(start, end, tot);
	}

	

}
