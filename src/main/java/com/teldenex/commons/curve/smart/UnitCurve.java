package com.teldenex.commons.curve.smart;

import com.teldenex.commons.curve.Curve;
import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.unit.Unit;

import java.util.List;

/**
 * A curve of Unit values laid on a CurveProfile and addressed by interval index. Iterating yields
 * entries carrying each interval and its value.
 */
public interface UnitCurve<E extends Unit<E>> extends Curve<E>, Iterable<SimpleCurve.Entry<E>>{

	
	/**
	 * Computes the sum
	 * @return the sum of all values or null if empty
	 */
	E sum();
	
	/**
	 * 
	 * @return the max value of the curve
	 */
	E maxValue();
	
	/**
	 * @param index the index of the value
	 * @return the value at this index
	 */
	E getValueAt(int index);

	/**
	 * @param index the index of the entry
	 * @return the entry at this index
	 */
	SimpleCurve.Entry<E> getEntryAt(int index);

	/**
	 * @return the profile of the curve
	 */
	CurveProfile getProfile();

	/**
	 * Builds a list of all non null entries
	 * @return a list of all non null entries
	 */
	List<SimpleCurve.Entry<E>> getNotNullEntries();

	/**
	 * Find the max entry in the curve
	 * @return the entry with the maximum value 
	 */
	SimpleCurve.Entry<E> getMaxEntry();

	
}
