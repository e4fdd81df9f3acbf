package com.teldenex.commons.curve.aggregator;

import com.teldenex.commons.curve.Curve;

import java.util.List;

import org.joda.time.Interval;

/**
 * Strategy used to convert the values of entries between intervals of different granularity.
 * 
 */
public interface Aggregator<E> {
	
	/**
	 * Shared instances; these implementing classes are package-private, so outside code reaches
	 * them only through these constants.
	 */
	public static final LongAverageAggregator LG_AVERAGE = new LongAverageAggregator();
	
	public static final AverageAggregator AVERAGE = new AverageAggregator();

	public static final SumAggregator SUM = new SumAggregator();
	
	public static final DoubleSumAggregator DBL_SUM = new DoubleSumAggregator();
	
	public static final OptimisticAggregator OPTIMISTIC = new OptimisticAggregator();
	
	/**
	 * Value used for a period without data; each implementation picks its own, such as 1.0 for
	 * AVERAGE and 0 for the sums.
	 */
	public E getDefaultValue();

	/**
	 * 
	 * @param interval
	 * @param entries entries that are assimilated as one value for higher interval
	 * @return the value for the higher interval
	 */
	public E aggregateToHigherUnit(Interval interval, List<Curve.Entry<E>> entries);
	
	/**
	 * 
	 * This method implements algorithm that transform data from higher to lower.<br>
	 * This method must return same value if higher  has same length as lower interval.
	 * 
	 * 
	 * @param value the value inside parent interval
	 * @param higherInterval Value is inside this interval
	 * @param lowerInterval The returned value is accurate for lower interval.
	 * @return the value for the lower interval
	 */
	public E aggregateToLowerUnit(E value, Interval higherInterval, Interval lowerInterval);
	
	/**
	 * Combines entries into one entry spanning them; several implementations throw
	 * UnsupportedOperationException.
	 */
	public Curve.Entry<E> merge(Curve.Entry<E>... entries);

	

}
