/*
 * Double versions of the SmartAggregator steps: transform scales a value by the ratio of new to
 * old duration, and override blends two values by duration through the toolkit's weighted average.
 */
package com.teldenex.commons.curve.aggregator;

import com.teldenex.commons.ToolKit;

import org.joda.time.Interval;

class DoubleAggregator {

	double transform(Interval interval, double prc, Interval newInterval) {
		double ratio = (double) newInterval.toDurationMillis() / interval.toDurationMillis();
		return prc * ratio;
	}

	double override(Interval oldInterval, double oldValue, Interval newInterval, double newValue) {
		return ToolKit.updateWeightedAverage(oldValue, oldInterval.toDurationMillis(), newValue, newInterval.toDurationMillis());
	}
}
