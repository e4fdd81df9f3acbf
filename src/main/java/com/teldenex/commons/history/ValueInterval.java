package com.teldenex.commons.history;

/**
 * Values are set at given time, and last while next value configuration does not occur.
 * <p>
 * This ValueInterval encapsulate 3 data: begin time , end time and a value that last during this interval.
 * 
 *
 * @param <E> the type of the value
 */
public interface ValueInterval<E> {
	/**
	 * @return the start time of the interval
	 */
	long getBegin();
	
	/**
	 * @return the end time of the interval
	 */
	long getEnd();
	
	/**
	 * @return the value effective during this interval
	 */
	E getValue();
}
