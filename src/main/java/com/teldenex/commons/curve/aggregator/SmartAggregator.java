package com.teldenex.commons.curve.aggregator;

import com.teldenex.commons.unit.Unit;

import org.joda.time.Interval;

/**
 * Converts and combines values of Unit types between intervals.
 */
public interface SmartAggregator<E extends Unit<E>> {

	public static final LoadAggregator LOAD_AGGREGATOR = new LoadAggregator();

	public static final QuantityAggregator QUANTITY_AGGREGATOR = new QuantityAggregator();

	/**
	 * Returns the share for newInterval of a value that held over interval.
	 */
	public E transform(Interval interval, E value, Interval newInterval);

	/**
	 * Computes the value resulting from inserting a value covering a period of time
	 * into another value covering another period of time.
	 * 
	 * @param oldInterval
	 * @param oldValue
	 * @param newInterval
	 * @param newValue
	 * @return the combined value
	 */
	public E override(Interval oldInterval, E oldValue, Interval newInterval, E newValue);

}
