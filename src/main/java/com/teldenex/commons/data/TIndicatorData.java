package com.teldenex.commons.data;

/**
 * Interface to implement in database domain object, to indicate that the
 * corresponding entity has a temporal indicator. It means that the indicator
 * value is at an instant <em>i</em> is determined by values at <em>i-1</em> and
 * other values in the crosstab that belong to <em>i</em>.
 * 
 * 
 */

public interface TIndicatorData {

	public double getQuantity();

	/**
	 * The cumulative value up to this instant, which under this contract builds on the value at
	 * the previous instant.
	 */
	public double getCumulativeQuantity();

}
