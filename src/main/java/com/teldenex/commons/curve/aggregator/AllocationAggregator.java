/*
 * Rescales an Allocation to another interval in proportion to the two durations; override is not
 * supported and throws UnsupportedOperationException.
 */
package com.teldenex.commons.curve.aggregator;

import com.teldenex.commons.unit.volume.Allocation;

import org.joda.time.Interval;

public class AllocationAggregator implements SmartAggregator<Allocation> {
	
	@Override
	public Allocation transform(Interval interval, Allocation value, Interval newInterval) {
		// Long arithmetic multiplies before it divides, so the result is truncated: volume 100
		// over 3 hours, moved to 1 hour, gives 33.
		long qtt = newInterval.toDurationMillis() * value.getVolume() / interval.toDurationMillis();
		return new Allocation(qtt);
	}

	@Override
	public Allocation override(Interval oldInterval, Allocation oldValue, Interval newInterval, Allocation newValue) {
		throw new UnsupportedOperationException();
	}
}
