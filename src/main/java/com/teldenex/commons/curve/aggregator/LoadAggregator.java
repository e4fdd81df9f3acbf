/*
 * Rescales a Load to a new interval by the ratio of the two durations; override is not supported.
 */
package com.teldenex.commons.curve.aggregator;

import com.teldenex.commons.unit.volume.Load;

import org.joda.time.Interval;

class LoadAggregator implements SmartAggregator<Load> {

	@Override
	public Load transform(Interval interval, Load value, Interval newInterval) {
		double ratio = (double) newInterval.toDurationMillis() / interval.toDurationMillis();

		// The scaled volume is truncated toward zero: volume 10 over 3 hours, moved to 1 hour,
		// gives 3.
		long qtt = (long) (value.getVolume() * ratio);
		return new Load(qtt);
	}

	@Override
	public Load override(Interval oldInterval, Load oldValue, Interval newInterval, Load newValue) {
		throw new UnsupportedOperationException();
	}

}
