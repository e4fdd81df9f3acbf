package com.teldenex.commons.curve;

import com.teldenex.commons.curve.aggregator.Aggregator;
import com.teldenex.commons.unit.time.TimeUnit;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Interval;

/**
 * Represents the association of a part of the timeline, and a value.<br>
 * 
 * Type safe Curve that can neither allow gaps nor overlap between entries.
 * Hence a curve can be described as a list of values on different intervals.
 * 
 *
 * @param <E> is the type of wrapped values
 */
public interface StrictCurve<E> extends Iterable<StrictCurve.Entry<E>>, Curve<E>{

	public DateTime getStartDate();

	public DateTime getEndDate();

	public List<Interval> getIntervals();

	public void set(Interval itv, E value);

	public void set(DateTime dt, E value);

	public List<Interval> getMergedIntervals(E value);

	public TimeUnit getUnit() ;

	public StrictCurve<E> clone();

	/**
	 * 
	 * @param pCurve
	 * @return true if pcurve has the same structure as this curve. Note that values can be different.
	 */
	public boolean hasSameStructure(StrictCurve<E> pCurve);

	/**
	 * 
	 * @param date
	 *            search by start date.
	 * @return the value of the entry found for the date.
	 */
	public E getEntry(DateTime date);

	public List<Entry<E>> getEntries();

	public StrictCurve<E> append(StrictCurve<E> pCurve);

	public StrictCurve<E> applyFormula(Formula<E> f);


	public StrictCurve<E> subCurve(Interval interval);

	public StrictCurve<E> aggregate(TimeUnit unit, Aggregator<E> aggregator);

	public List<E> getEntryValues();

	/**
	 * 
	 * Returns a "sub-curve" restricted to the given interval.
	 *  
	 * @param interval
	 * @param defaultValue
	 * @return the sub-curve
	 */
	public StrictCurve<E> subCurve(Interval interval, E defaultValue);

	public Entry<E> get(int i);

	/**
	 * An interval with a value. Start and end are final; only the value can change, through
	 * setValue.
	 */
	public static  class Entry<E> implements Curve.Entry<E> {

		/**
		 * Shortcut for creating entries
		 */
		public static final <F> Entry<F> create(DateTime s, DateTime e, F v) {
			return new Entry<F>(s, e, v);
		}

		private final DateTime start;
		private final DateTime end;
		private E value;

		protected Entry(Interval i, E v) {
			this.start = i.getStart();
			this.end = i.getEnd();
			this.value = v;
		}

		protected Entry(DateTime s, DateTime e, E v) {
			this.start = s;
			this.end = e;
			this.value = v;
		}

		@Override
		public Interval getInterval() {
			// A new Interval is built on each call; Joda throws IllegalArgumentException if end is
			// before start.
			return new Interval(start, end);
		}

		@Override
		public void setValue(E val) {
			this.value = val;
		}

		@Override
		public E getValue() {
			return value;
		}

		public DateTime getStart() {
			return start;
		}

		public DateTime getEnd() {
			return end;
		}

		@Override
		public boolean equals(Object object) {
			if (!(object instanceof Entry<?>)) {
				return false;
			}
			// Resolves to the package-private equals(Entry) overload below.
			return equals((Entry<?>) object);
		}

		<F> boolean equals(Entry<F> entry) {
			// Throws NullPointerException when this entry's value is null.
			if (start.equals(entry.start) && end.equals(entry.end) && value.equals(entry.value)) {
				return true;
			}
			return false;
		}

		@Override
		public int hashCode() {
			// Hashes on the interval only, so entries with equal bounds and different values share
			// a hash, which equals allows.
			return getInterval().hashCode();
		}

		@Override
		public String toString() {
			return getInterval() + " : " + value;
		}

		@Override
		protected Entry<E> clone() {
			// Shallow copy: the value object is shared with the original.
			return new Entry<E>(start, end, value);
		}

		protected <F> Entry<F> cloneAs(Convertor<E, F> convertor) {
			// Keeps the bounds and converts only the value.
			return new Entry<F>(start, end, convertor.to(getValue()));
		}
	}

	/**
	 * Tests a child interval against a parent interval.
	 */
	public static enum IntervalOperator {

		/**
		 * This interval is inside parent interval
		 */
		INSIDE {

			@Override
			protected boolean isIntervalsOK(Interval child, Interval parent) {
				// The child must lie entirely within the parent.
				return parent.contains(child);
			}
		},
		/**
		 * This interval is outside of parent interval
		 */
		OUTSIDE {

			@Override
			protected boolean isIntervalsOK(Interval child, Interval parent) {
				// Also true for a child that only partly overlaps the parent, since it is not
				// contained.
				return !parent.contains(child);
			}
		};

		protected abstract boolean isIntervalsOK(Interval child, Interval parent);
	}

}
