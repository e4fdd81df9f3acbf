package com.teldenex.commons.curve.smart;

import com.teldenex.commons.curve.Curve;
import com.teldenex.commons.curve.aggregator.SmartAggregator;
import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.unit.Unit;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.Interval;

/**
 * A curve with a generic value, without aggregator
 * 
 * @param <E>
 */
public interface SimpleCurve<E extends Unit<E>> extends Curve<E>, Iterable<SimpleCurve.Entry<E>>, CurveDescriptor<E> {
	DateTime getStartDate();

	DateTime getEndDate();

	List<Interval> getIntervals();

	CurveProfile getProfile();

	/**
	 * Keys are interval positions, the same indices taken by getValueAt and setValueAt.
	 */
	Map<Integer, E> getValues();

	Entry<E> getMaxEntry(Comparator<Entry<E>> comparator);

	E getMaxValue(Comparator<E> comparator);

	/**
	 * Creates a sub curve for the given interval
	 * 
	 * @param interval
	 *            the interval of the curve to extract
	 * @param aggregator
	 */
	SimpleCurve<E> subCurve(Interval interval, SmartAggregator<E> aggregator);

	E getValueAt(int index);

	void setValueAt(int index, E value);

	List<Curve.Entry<E>> getEntriesList();

	List<SimpleCurve.Entry<E>> getSmartEntriesList();

	/**
	 * Indices are interval positions, from inclusive and to exclusive.
	 */
	SimpleCurve<E> subCurve(int from, int to);

	public interface Entry<E> extends Curve.Entry<E> {
		/**
		 * Position of this entry's interval in the curve's interval list, starting at 0.
		 */
		int getIndex();

	}

}
