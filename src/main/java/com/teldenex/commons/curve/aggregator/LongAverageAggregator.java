/*
 * Time-weighted average for long values: lowering the unit keeps the value unchanged, and merge is
 * not supported.
 */
package com.teldenex.commons.curve.aggregator;

import com.teldenex.commons.curve.Curve;

import java.util.List;

import org.joda.time.Interval;

class LongAverageAggregator implements Aggregator<Long> {

	@Override
	public Long aggregateToLowerUnit(Long value, Interval higher, Interval lower) {
		return value;
	}

	@Override
	public Long getDefaultValue() {
		return 0L;
	}

	@Override
	public Long aggregateToHigherUnit(Interval interval, List<Curve.Entry<Long>> entries) {
		long tot = 0;
		for (Curve.Entry<Long> entry : entries) {
			// Each value is weighted by its duration in seconds, and the total is divided by the
			// target interval's length, so time without entries counts as zero; for example, 10
			// over half the interval gives 5.
			tot += entry.getValue() * (entry.getInterval().toDurationMillis() / 1000D);
		}
		return (long) (tot / (interval.toDurationMillis() / 1000D));
	}

	@Override
	public Curve.Entry<Long> merge(Curve.Entry<Long>... entries) {
		throw new UnsupportedOperationException("Not implemented yet");
	}


	
}
