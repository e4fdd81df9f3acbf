/*
 * Moves Percentage values between intervals: transform scales by the ratio of new to old duration,
 * and override combines the old and new values weighted by their durations through the toolkit's
 * weighted average.
 */
package com.teldenex.commons.curve.aggregator;

import com.teldenex.commons.ToolKit;
import com.teldenex.commons.unit.number.Percentage;

import org.joda.time.Interval;

public class PercentageAggregator implements SmartAggregator<Percentage> {

	@Override
	public Percentage transform(Interval interval, Percentage prc, Interval newInterval) {
		double ratio = (double) newInterval.toDurationMillis() / interval.toDurationMillis();
		// The duration ratio is wrapped in a Percentage and multiplied into the value.
		return prc.multiply(new Percentage(ratio));
	}

	@Override
	public Percentage override(Interval oldInterval, Percentage oldValue, Interval newInterval, Percentage newValue) {
		double value = ToolKit.updateWeightedAverage(oldValue.getValue(), oldInterval.toDurationMillis(), newValue.getValue(), newInterval
				.toDurationMillis());
		return new Percentage(value);
	}
}
