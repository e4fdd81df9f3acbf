/*
 * Static helpers for heap usage reporting, ISO formatting of Joda-Time durations and instants,
 * null-tolerant min and max of date-times, and interval arithmetic (splitting, hull merging, gap
 * filling, overlap ratio). It also covers rounding and relative-tolerance comparison. The
 * scheduling helpers chain together: generateCurveDatas turns a map of period offsets from a start
 * date into consecutive segments, each tagged with a TimeUnit. createIntervals then slices each
 * segment through its unit and clips the pieces to the requested interval and the segment bounds.
 * The class holds no state, so its methods can be called in any order.
 */
package com.teldenex.commons;

import com.teldenex.commons.bean.Bean3;
import com.teldenex.commons.collection.Ensemble;
import com.teldenex.commons.curve.smart.CurveData;
import com.teldenex.commons.unit.Slicer;
import com.teldenex.commons.unit.time.PeriodComparator;
import com.teldenex.commons.unit.time.TimeUnit;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.Period;
import org.joda.time.base.BaseDateTime;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;
import org.joda.time.format.ISOPeriodFormat;
import org.joda.time.format.PeriodFormatter;

public abstract class ToolKit {

	/**
	 * Returns used heap in MiB with one decimal: total minus free bytes, scaled by ten, truncated
	 * to int and divided back. For example, 1,572,864 bytes gives 15 and then "1.5 Mo"; digits
	 * past the first decimal are dropped, not rounded.
	 */
	public static String memory() {

		final long tm = Runtime.getRuntime().totalMemory();
		final long fm = Runtime.getRuntime().freeMemory();

		final int m = (int) ((tm - fm) / 1024. / 1024. * 10);
		return m / 10. + " Mo";

	}

	/**
	 * Same total-minus-free difference as memory, returned raw in bytes.
	 */
	public static long usedMemory() {

		final long tm = Runtime.getRuntime().totalMemory();
		final long fm = Runtime.getRuntime().freeMemory();

		return tm - fm;

	}

	/**
	 * Formats a millisecond count as an ISO-8601 period. Period(long) fills only the time fields,
	 * so 5,400,000 ms prints PT1H30M and whole days come out as hours. If Joda-Time throws
	 * ArithmeticException while building the period, the raw count is returned with a prefix
	 * instead.
	 */
	public static String printDuration(long duration) {
		try {
			final Period p = new Period(duration);
			final PeriodFormatter pp = ISOPeriodFormat.standard();
			return pp.print(p);
		} catch (final ArithmeticException ae) {
			return "Duration : " + duration;
		}
	}

	/**
	 * Produces yyyyMMdd'T'HHmmss followed by the zone offset, with no separators and no
	 * milliseconds.
	 */
	public static String printDateTime(DateTime dt) {
		final DateTimeFormatter dtf = ISODateTimeFormat.basicDateTimeNoMillis();
		return dtf.print(dt);
	}

	/**
	 * Nulls are ignored: one null returns the other, two nulls return null, and equal instants
	 * return d2.
	 */
	public static <E extends BaseDateTime> E max(final E d1, final E d2) {
		if (d1 == null)
			return d2;
		if (d2 == null)
			return d1;
		if (d1.isAfter(d2))
			return d1;
		return d2;
	}

	/**
	 * Folds the pairwise max from a null seed, so null entries are skipped and an empty argument
	 * list returns null.
	 */
	@SuppressWarnings("unchecked")
	public static <E extends BaseDateTime> E max(final E... dates) {
		E maxValue = null;
		for (final E date : dates) {
			maxValue = max(maxValue, date);
		}
		return maxValue;
	}

	/**
	 * Mirror of the pairwise max: nulls are ignored, and when neither is strictly before the
	 * other, d2 is returned.
	 */
	public static <E extends BaseDateTime> E min(final E d1, final E d2) {
		if (d1 == null)
			return d2;
		if (d2 == null)
			return d1;
		if (d1.isBefore(d2))
			return d1;
		return d2;
	}

	/**
	 * Same null-seeded fold as the varargs max, using the pairwise min.
	 */
	@SuppressWarnings("unchecked")
	public static <E extends BaseDateTime> E min(final E... dates) {
		E minValue = null;
		for (final E date : dates) {
			minValue = min(minValue, date);
		}
		return minValue;
	}

	/**
	 * Pairs each date with the next, so n dates give n−1 back-to-back intervals: t0,t1,t2 gives
	 * [t0,t1) and [t1,t2). Dates must be non-decreasing because Interval rejects an end before its
	 * start. Fewer than two dates yield an empty list.
	 */
	public static List<Interval> getIntervals(final List<? extends BaseDateTime> dates) {
		if (dates.size() < 2)
			return new ArrayList<Interval>(0);
		final List<Interval> list = new ArrayList<Interval>(dates.size() - 1);
		for (int i = 1; i < dates.size(); i++) {
			list.add(new Interval(dates.get(i - 1), dates.get(i)));
		}
		return list;
	}

	/**
	 * Swaps newWeight units of the old average for the new value while keeping the total weight at
	 * originalWeight. An average of 10 over weight 4, with new value 20 at weight 1, gives (10·3 +
	 * 20·1) / 4 = 12.5. An originalWeight of zero produces an infinite or NaN double, not an
	 * exception.
	 */
	public static double updateWeightedAverage(double originalValue, long originalWeight, double newValue,
			double newWeight) {
		double value = originalValue * (originalWeight - newWeight);
		value += newValue * newWeight;
		value /= originalWeight;
		return value;
	}

	/**
	 * Searches klass, then each superclass in turn, and returns the first match. Implemented
	 * interfaces are not searched, and null comes back once the superclass chain ends.
	 */
	public static <E extends Annotation> E getAnnotation(final Class<?> klass, final Class<E> annotation) {
		final E data = klass.getAnnotation(annotation);
		if (data != null)
			return data;
		final Class<?> superclass = klass.getSuperclass();
		if (superclass == null)
			return null;
		return getAnnotation(superclass, annotation);
	}

	/**
	 * Splits b around a into the part before a, the part inside a and the part after a. With
	 * a=[10,20) and b=[5,25) the result is ([5,10), [10,20), [20,25)). Abutting intervals do not
	 * overlap in Joda-Time, so they take the non-overlapping branches.
	 */
	public static Bean3<Interval, Interval, Interval> splitInterval(Interval a, Interval b) {
		// a chevauche b
		// b avant a
		// b après a
		if (a.overlaps(b)) {
			Interval i1;
			Interval o = a.overlap(b);
			Interval i2;
			// Each outer piece is null when b does not extend past that side of a.
			i1 = b.getStart().isBefore(a.getStart()) ? new Interval(b.getStart(), a.getStart()) : null;
			i2 = b.getEnd().isAfter(a.getEnd()) ? new Interval(a.getEnd(), b.getEnd()) : null;
			return new Bean3<Interval, Interval, Interval>(i1, o, i2);
		} else if (! a.getStart().isBefore(b.getEnd())) {
			return new Bean3<Interval, Interval, Interval>(b, null, null);
		} else
			return new Bean3<Interval, Interval, Interval>(null, null, b);
	}

	/**
	 * Sorts intervals by start and inserts a gap interval wherever one does not end where the next
	 * begins, so [1,3),[5,6) becomes [1,3),[3,5),[5,6). Inputs must not overlap, since a gap whose
	 * end precedes its start makes Interval throw.
	 */
	public static List<Interval> getIntervalsList(final Set<Interval> coll) {

		class IntervalComparator implements Comparator<Interval> {

			@Override
			public int compare(Interval o1, Interval o2) {
				return o1.getStart().compareTo(o2.getStart());
			}

		}

		// The comparator looks only at start times, so intervals sharing a start count as
		// duplicates and only one of them is kept.
		final TreeSet<Interval> set = new TreeSet<Interval>(new IntervalComparator());
		set.addAll(coll);

		// n sorted intervals need at most 2n−1 slots once the gaps are added.
		final List<Interval> list = new ArrayList<Interval>(set.size() * 2);

		for (final Interval itv : set) {
			if (!list.isEmpty()) {
				final DateTime time = Ensemble.getLast(list).getEnd();
				if (!time.equals(itv.getStart())) {
					list.add(new Interval(time, itv.getStart()));
				}
			}
			list.add(itv);
		}
		return list;
	}

	/**
	 * Rounds to the nearest multiple of round by adding half a step, truncating to long and then
	 * integer-dividing. For example, 1234.0 with 100 gives 1284, then 12, then 1200. A step of
	 * zero throws ArithmeticException.
	 */
	public static long round(double value, long round) {
		final double h = round / 2.;
		long l = (long) (value + h);
		l /= round;
		return l * round;
	}

	/**
	 * Builds consecutive segments from startDate. The first runs to startDate plus the first
	 * period in PeriodComparator order, using the base unit. Each later segment runs from one
	 * offset to the next with the earlier offset's unit, and the last runs to the interval end.
	 * With offsets P1D→u1 and P7D→u2 over thirty days, the segments are [start,+1d) in unit,
	 * [+1d,+7d) in u1 and [+7d,end) in u2. When periods are given, segments start at startDate
	 * rather than the interval start; an empty map yields the whole interval in the base unit.
	 */
	public static List<CurveData> generateCurveDatas(final Interval interval, final TimeUnit unit,
			final Map<Period, TimeUnit> periods, final DateTime startDate) {
		final List<CurveData> datas = new ArrayList<CurveData>(1 + periods.size());
		if (periods.isEmpty()) {
			datas.add(new CurveData(interval, unit));
		} else {
			// The TreeMap orders offsets with a PeriodComparator anchored on startDate, and the
			// list gives index access to each offset's neighbour.
			final TreeMap<Period, TimeUnit> tmap = new TreeMap<Period, TimeUnit>(new PeriodComparator(startDate));
			tmap.putAll(periods);
			final List<Map.Entry<Period, TimeUnit>> list = new ArrayList<Map.Entry<Period, TimeUnit>>(tmap.entrySet());
			boolean stop = false;
			DateTime begin;
			DateTime end = startDate.plus(list.get(0).getKey());
			// Clamps the first segment to the interval end; if it already reaches that end, no
			// later segment is built.
			end = min(end, interval.getEnd());
			datas.add(new CurveData(startDate, end, unit));
			if (end.equals(interval.getEnd()))
				stop = true;
			for (int i = 0; !stop && i < list.size() - 1; i++) {
				begin = startDate.plus(list.get(i).getKey());
				end = startDate.plus(list.get(i + 1).getKey());
				// Capping at the interval end also ends the loop after this segment.
				if (end.isAfter(interval.getEnd())) {
					end = interval.getEnd();
					stop = true;
				}
				// A period starting beyond the interval end stops the loop without adding a
				// segment. Equal begin and end still add an empty segment, which createIntervals
				// later drops.
				if (begin.isAfter(end)) {
					stop = true;
				} else {

					datas.add(new CurveData(startDate.plus(list.get(i).getKey()), end, list.get(i).getValue()));
				}
			}
			// The last offset gets a segment up to the interval end only if the loop ran to
			// completion and that offset lies strictly before the end.
			if (!stop) {
				begin = startDate.plus(list.get(list.size() - 1).getKey());
				end = interval.getEnd();
				if (begin.isBefore(end))
					datas.add(new CurveData(begin, end, list.get(list.size() - 1).getValue()));
			}
		}
		return datas;
	}

	/**
	 * Turns each curve segment into unit-sized intervals via its TimeUnit, clips them to the
	 * requested start and the segment bounds, and drops zero-length results. Only the first
	 * segment with the base unit beginning at startDate is sliced with slicer, and toSlice ensures
	 * this happens at most once. The lists from getIntervals are edited in place, so they must be
	 * mutable.
	 */
	public static List<Interval> createIntervals(final Interval interval, final TimeUnit unit,
			final Map<Period, TimeUnit> periods, final DateTime startDate, final Slicer slicer) {
		final List<Interval> intervals = new ArrayList<Interval>(0);
		boolean toSlice = true;
		for (final CurveData cd : generateCurveDatas(interval, unit, periods, startDate)) {
			List<Interval> list;
			if (cd.getUnit().equals(unit) && cd.getStart().equals(startDate) && slicer != null && toSlice) {
				list = cd.getUnit().getIntervals(cd.getInterval(), slicer);
				toSlice = false;
			} else
				list = cd.getUnit().getIntervals(cd.getInterval());
			if (!list.isEmpty()) {
				// Drops leading pieces that end at or before the interval start and trims the
				// first piece that crosses it. After a trim the loop condition fails, so the loop
				// ends.
				while (!list.isEmpty() && list.get(0).getStart().isBefore(interval.getStart())) {
					if (!list.get(0).getEnd().isAfter(interval.getStart())) {
						list.remove(0);
					} else {
						list.set(0, new Interval(interval.getStart(), list.get(0).getEnd()));
					}
				}
				// Moves the first piece's start up to the segment start.
				if (!list.isEmpty() && list.get(0).getStart().isBefore(cd.getStart())) {
					list.set(0, new Interval(cd.getStart(), list.get(0).getEnd()));
				}
				// An overrunning last piece is cut at the segment end and kept only if it is still
				// longer than the piece before it. Otherwise it is removed and the previous piece
				// is stretched to the segment end. With pieces [0,10),[10,20),[20,30) and segment
				// end 24, the cut [20,24) is shorter than 10, so the result is [0,10),[10,24).
				if (list.size() > 1 && list.get(list.size() - 1).getEnd().isAfter(cd.getEnd())) {
					final Interval i = new Interval(list.get(list.size() - 1).getStart(), cd.getEnd());
					if (i.toDurationMillis() > list.get(list.size() - 2).toDurationMillis()) {
						list.set(list.size() - 1, i);
					}
					else {
						list.remove(list.size() - 1);
						list.set(list.size() - 1, new Interval(list.get(list.size() - 1).getStart(), cd.getEnd()));
					}
				} else if (list.size() == 1 && list.get(list.size() - 1).getEnd().isAfter(cd.getEnd())) {
					list.set(list.size() - 1, new Interval(list.get(list.size() - 1).getStart(), cd.getEnd()));
				}

				for (final Interval itv : list) {
					// Zero-length pieces, such as those from empty segments, are skipped.
					if (itv.toDurationMillis() > 0)
						intervals.add(itv);
				}
			}
		}
		return intervals;
	}

	/**
	 * Compares by ratio: a/b must lie strictly between 1−precision and 1+precision, so 101 and 100
	 * with 0.02 match. A zero b matches only an exact zero a, which avoids the division.
	 */
	public static boolean equals(double a, double b, double precision) {
		if (b == 0)
			if (a == 0)
				return true;
			else
				return false;
		final double r = a / b;
		if (r > 1 - precision && r < 1 + precision)
			return true;
		else
			return false;
	}

	/**
	 * Returns the hull from the earliest start to the latest end, gaps included. Null entries are
	 * skipped, and no entries give null.
	 */
	public static Interval merge(final Interval... intervals) {
		Interval merge = null;

		for (final Interval itv : intervals) {
			merge = merge(merge, itv);
		}

		return merge;
	}

	/**
	 * Same hull fold as the varargs form, applied to a collection.
	 */
	public static Interval merge(final Collection<Interval> intervals) {
		Interval merge = null;

		for (final Interval itv : intervals) {
			merge = merge(merge, itv);
		}

		return merge;
	}

	/**
	 * Returns the hull of two intervals, so [1,3) and [5,8) give [1,8); a null side returns the
	 * other.
	 */
	public static Interval merge(final Interval i1, final Interval i2) {

		if (i1 == null && i2 == null)
			return null;
		if (i1 == null)
			return i2;
		if (i2 == null)
			return i1;
		return new Interval(min(i1.getStart(), i2.getStart()), max(i1.getEnd(), i2.getEnd()));
	}

	/**
	 * Empty input gives 0; totals beyond the long range wrap around without error.
	 */
	public static long sum(long... values) {
		long sum = 0;
		for (final long val : values) {
			sum += val;
		}
		return sum;
	}

	/**
	 * Returns the share of small covered by big, from 0 to 1: big [0,10) and small [5,15) overlap
	 * on [5,10), so 5/10 = 0.5. Non-overlapping or merely abutting intervals give 0.
	 */
	public static double getOverlap(final Interval big, final Interval small) {
		if (!big.overlaps(small))
			return 0.;
		final Interval overlap = big.overlap(small);
		final double over = overlap.toDurationMillis();
		final double sml = small.toDurationMillis();
		return over / sml;
	}

}
