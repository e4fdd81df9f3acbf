package com.teldenex.commons.curve;

import java.util.List;
import java.util.Set;

import org.joda.time.DateTime;

/**
 * 
 * Type safe curve that provides no overlap constraint (i.e gaps between or overlap between intervals are not interpreted).
 * 
 * Does not provide interval or time unit notion. The granularity of data is provided by instant (date in other words).
 * 
 * 
 * @param <E>
 *            entry value type
 */
@Deprecated
public interface LineCurve<E> extends Curve<E>, Iterable<LineCurve.Entry<E>> {

	/**
	 * A dated value: one instant and the value held at it. Unlike StrictCurve.Entry it has no end,
	 * so nothing here tells how long the value lasts or whether it overlaps another entry.
	 */
	@Deprecated
	public interface Entry<E> {

		/**
		 * The instant the value belongs to; no duration is attached.
		 */
		DateTime getDate();

		E getValue();
	}

	/**
	 * 
	 * @param date
	 *            the wanted instant
	 * @return value of the entry at specified instant.
	 * 
	 */
	@Deprecated
	E getValueAt(DateTime date);

	/**
	 * 
	 * @return number of entries
	 */
	@Deprecated
	int size();

	/**
	 * 
	 * @return true if no dated value has been registered
	 */
	@Deprecated
	boolean isEmpty();

	/**
	 * 
	 * @return set of each different instant the curve is composed of.
	 */
	@Deprecated
	Set<DateTime> getDates();

	/**
	 * 
	 * @return list of each different instant the curve is composed of, from
	 *         earliest to most recent.
	 */
	@Deprecated
	List<DateTime> getOrderedDates();

	/**
	 * 
	 * @return a clone of this curve
	 */
	LineCurve<E> clone();

	/**
	 * 
	 * @return first entry of the curve
	 */
	@Deprecated
	Entry<E> getFirstEntry();

	/**
	 * 
	 * @return last entry of the curve
	 */
	@Deprecated
	Entry<E> getLastEntry();

}
