/*
 * Time-weights double values. aggregateToHigherUnit and merge weight each entry's value by its
 * duration and divide by the span from the earliest start to the latest end. Splitting to a lower
 * unit keeps the value unchanged.
 */
package com.teldenex.commons.curve.aggregator;

import com.teldenex.commons.ToolKit;
import com.teldenex.commons.curve.Curve;
import com.teldenex.commons.curve.StrictCurve;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Interval;

/**
 * Time-weighted average of double values.
 * 
 */
class AverageAggregator implements Aggregator<Double> {

	@Override
	public Double aggregateToLowerUnit(Double value, Interval higher, Interval lower) {
		return value;
	}
	
	@Override
	public Double getDefaultValue() {
		return 1.0;
	}

	@Override
	public Double aggregateToHigherUnit(Interval interval, List<Curve.Entry<Double>> entries) {
		// An empty list yields 0.0, not the default value of 1.0.
		if (entries.isEmpty()) {
			return 0.0;
		}
		DateTime start = null;
		DateTime end = null;
		double tot = 0;
		for (Curve.Entry<Double> entry : entries) {
			// Example: 2 over 1 hour and 4 over 3 hours add up to 2*3600 + 4*10800 = 50400;
			// divided by the 14400-second span, that gives 3.5.
			tot += entry.getValue() * (entry.getInterval().toDurationMillis() / 1000D);
			start = ToolKit.min(start, entry.getInterval().getStart());
			end = ToolKit.max(end, entry.getInterval().getEnd());
		}
		// The divisor is the span the entries cover, not the interval argument, so a gap between
		// entries lowers the average.
		long realInterval = new Interval(start, end).toDurationMillis();
		return tot / (realInterval / 1000D);
	}

	

	
	public Curve.Entry<Double> merge(Curve.Entry<Double>... entries) {
		// An empty call returns null; otherwise the result is a new entry spanning all inputs,
		// holding their duration-weighted mean computed in milliseconds.
		if (entries.length == 0)
			return null;
		DateTime start = null;
		DateTime end = null;
		double tot = 0;

		for (Curve.Entry<Double> entry : entries) {
			start = ToolKit.min(start, entry.getInterval().getStart());
			end = ToolKit.max(end, entry.getInterval().getEnd());

			tot += (entry.getInterval().getEnd().getMillis() - entry.getInterval().getStart().getMillis()) * entry.getValue();
		}
		return StrictCurve.Entry.create(start, end, tot / (end.getMillis() - start.getMillis()));
	}

}
