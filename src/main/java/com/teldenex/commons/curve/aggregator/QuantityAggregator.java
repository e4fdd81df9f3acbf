/*
 * Moves Quantity values between intervals: transform scales by the ratio of new to old duration,
 * and override combines the old and new values weighted by their durations through the toolkit's
 * weighted average.
 */
package com.teldenex.commons.curve.aggregator;

import com.teldenex.commons.ToolKit;
import com.teldenex.commons.unit.number.Quantity;

import org.joda.time.Interval;

public class QuantityAggregator implements SmartAggregator<Quantity> {

	@Override
	public Quantity transform(Interval interval, Quantity prc, Interval newInterval) {
		double ratio = (double) newInterval.toDurationMillis() / interval.toDurationMillis();
		// Example: going from 2 hours to 30 minutes gives a ratio of 0.25, which is wrapped as a
		// Quantity and multiplied in.
		return prc.multiply(new Quantity(ratio));
	}

	@Override
	public Quantity override(Interval oldInterval, Quantity oldValue, Interval newInterval, Quantity newValue) {
		double value = ToolKit.updateWeightedAverage(oldValue.getValue(), oldInterval.toDurationMillis(), newValue.getValue(), newInterval
				.toDurationMillis());
		return new Quantity(value);
	}
}
