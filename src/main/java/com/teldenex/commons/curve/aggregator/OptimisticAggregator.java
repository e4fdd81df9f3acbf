/*
 * Aggregates booleans as a logical OR: a higher-unit value is true as soon as one entry is true,
 * and false for an empty list. Lowering the unit keeps the value unchanged, and merge is not
 * supported.
 */
package com.teldenex.commons.curve.aggregator;

import com.teldenex.commons.curve.Curve;

import java.util.List;

import org.joda.time.Interval;

/**
 * Indicates whether at least one value is true in this interval
 * 
 * 
 */
class OptimisticAggregator implements Aggregator<Boolean> {

	@Override
	public Boolean aggregateToLowerUnit(Boolean value, Interval higher, Interval lower) {
		return value;
	}
	
	@Override
	public Boolean getDefaultValue() {
		return Boolean.FALSE;
	}

	@Override
	public Boolean aggregateToHigherUnit(Interval interval, List<Curve.Entry<Boolean>> entries) {
		for (Curve.Entry<Boolean> entry : entries) {
			// The loop stops at the first true entry, so the entries after it are not read.
			if (entry.getValue().equals( Boolean.TRUE))
				return Boolean.TRUE;
		}
		return Boolean.FALSE;	}


	@Override
	public Curve.Entry<Boolean> merge(Curve.Entry<Boolean>... entries) {
		throw new UnsupportedOperationException("Not implemented yet");
	}

}
