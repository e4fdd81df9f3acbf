/*
 * Treats double values as amounts: moving up a unit sums the entries, and moving down splits the
 * value by the ratio of the durations; merge is not supported.
 */
package com.teldenex.commons.curve.aggregator;

import com.teldenex.commons.curve.Curve;

import java.util.List;

import org.joda.time.Interval;

class DoubleSumAggregator implements Aggregator<Double> {

	

	@Override
	public Double aggregateToLowerUnit(Double value, Interval higher, Interval lower) {
		// Example: 24.0 over one day, split to one hour, gives 24 * (1/24) = 1.0.
		double rate = (double) lower.toDurationMillis() / higher.toDurationMillis();
		return value * rate;
	}

	@Override
	public Double getDefaultValue() {
		return 0D;
	}

	@Override
	public Double aggregateToHigherUnit(Interval interval, List<Curve.Entry<Double>> entries) {
		// An empty list sums to 0.0, which matches the default value.
		double tot = 0;
		for (Curve.Entry<Double> entry : entries) {
			tot += entry.getValue();
		}
		return tot;
	}

	
	public Curve.Entry<Double> merge(Curve.Entry<Double>... entries) {
		throw new UnsupportedOperationException("Not implemented yet");
	}

}
