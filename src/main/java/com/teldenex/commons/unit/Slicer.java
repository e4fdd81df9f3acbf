/*
 * Divides a period into nbSlices equal integer slices and marks inclusive slice ranges as working
 * time. The constructors check the ranges and build ranges, a partition of 0..nbSlices-1 into
 * alternating non-working and working pieces, which the index lookups walk. The fraction methods
 * work on slices directly and turn a position in the period into a share of working time.
 * getRawData and the String constructor write and read the "Slc-N:a-b-c-d" form.
 */
package com.teldenex.commons.unit;

import com.teldenex.commons.bean.Bean2;
import com.teldenex.commons.bean.StorageBean2;
import com.teldenex.commons.check.Assert;
import com.teldenex.commons.range.Range;
import com.teldenex.commons.range.RangeFactory;
import com.teldenex.commons.range.RangeUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Interval;

public class Slicer {
	/**
	 * One slice, fully working: the whole period counts as working time.
	 */
	public static final Slicer FULL = new Slicer();

	private final int nbSlices;
	/**
	 * Working ranges in the order given; the gap and fraction logic expects them ascending.
	 */
	private final ArrayList<Range<Integer>> slices;
	/**
	 * Every range in 0..nbSlices-1 in order, flagged true for working and false for the gaps
	 * between.
	 */
	private final StorageBean2<Range<Integer>, Boolean> ranges;

	public Slicer(int nb, List<Range<Integer>> list) {

		nbSlices = nb;

		// createStorageBean reads slices.get(0), so at least one range is required.
		if (list.isEmpty()) {
			throw new IllegalArgumentException(
					"Range list shall not be empty");
		}

		slices = new ArrayList<>();

		for (Range<Integer> range : list) {
			if (range.isEmpty()) {
				throw new IllegalArgumentException("No empty range allowed");
			}
			if (range.from() < 0 || range.to() < 0) {
				throw new IllegalArgumentException(
						"No range with negative value allowed");
			}
			if (range.from() >= nbSlices || range.to() >= nbSlices) {
				throw new IllegalArgumentException(
						"No range with negative value allowed");
			}
			if (range.from() > range.to()) {
				throw new IllegalArgumentException("Bad range");
			}
			// Each pair is compared both ways; a range equal to the one being checked is skipped
			// so it is not tested against itself.
			for (Range<Integer> slice : list) {
				if (!range.equals(slice) && RangeUtils.isOverlap(range, slice)) {
					throw new IllegalArgumentException("No overlap allowed");
				}
			}
			slices.add(range);
		}

		// The list is not sorted here; gaps come from consecutive entries, so callers pass ranges
		// in ascending order.
		ranges = createStorageBean(slices, nbSlices);

	}

	/**
	 * Pairs flat values into inclusive ranges, e.g. (0, 3, 6, 7) gives 0..3 and 6..7; an odd count
	 * is rejected.
	 */
	private static List<Range<Integer>> createRanges(int... values) {
		if (values.length % 2 != 0)
			throw new IllegalArgumentException("Wrong values : " + values);
		int nb = values.length / 2;
		List<Range<Integer>> list = new ArrayList<Range<Integer>>(nb);
		for (int i = 0; i < nb; i++) {
			list.add(RangeFactory.createRange(values[i * 2], values[i * 2 + 1]));
		}
		return list;
	}

	/**
	 * Builds the partition: a leading gap if the first range starts after 0, each working range
	 * followed by the gap up to the next, then a trailing gap to nbSlices - 1. For 10 slices with
	 * 2..3 and 6..7 it yields 0..1 off, 2..3 on, 4..5 off, 6..7 on, 8..9 off.
	 */
	private static StorageBean2<Range<Integer>, Boolean> createStorageBean(
			List<Range<Integer>> slices, int nbSlices) {
		StorageBean2<Range<Integer>, Boolean> ranges = new StorageBean2<Range<Integer>, Boolean>();
		if (slices.get(0).from() > 0) {
			ranges.put(
					RangeFactory.createRange(0, slices.get(0).from() - 1),
					false);
		}
		for (int i = 0; i < slices.size(); i++) {
			ranges.put(
					RangeFactory.createRange(slices.get(i).from(), slices.get(i)
							.to()), true);
			if (i + 1 < slices.size())
				ranges.put(
						RangeFactory.createRange(slices.get(i).to() + 1, slices
								.get(i + 1).from() - 1), false);
		}
		if (ranges.getLast().getA().to() < nbSlices - 1) {
			ranges.put(
					RangeFactory.createRange(ranges.getLast().getA().to() + 1,
							nbSlices - 1), false);
		}
		return ranges;
	}

	private Slicer() {
		// Resolves to the int-varargs constructor: one slice with the single range 0..0.
		this(1, 0, 0);
	}

	@SuppressWarnings("unchecked")
	public Slicer(int nb, Range<Integer>... ranges) {
		this(nb, Arrays.asList(ranges));
	}

	public Slicer(int nb, int... values) {
		this(nb, createRanges(values));
	}

	@Override
	public int hashCode() {
		// Equal slicers share nbSlices and slice count, so equal objects hash alike.
		return nbSlices * slices.size();
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Slicer)) {
			return false;
		}
		Slicer s = (Slicer) o;
		if (s.nbSlices == nbSlices && s.slices.equals(slices)) {
			return true;
		}
		return false;
	}

	/**
	 * Parses the getRawData form, e.g. "Slc-10:2-3-6-7" gives 10 slices with 2..3 and 6..7; unlike
	 * the main constructor it runs none of the range checks, and an unpaired trailing number is
	 * dropped by the halving.
	 */
	public Slicer(String rawData) {
		String[] array = rawData.split(":");
		Assert.length(array, 2, "error");
		String[] array2 = array[0].split("-");
		Assert.length(array2, 2, "error");
		nbSlices = Integer.valueOf(array2[1]);
		String[] sa = array[1].split("-");
		int nb = sa.length / 2;
		slices = new ArrayList<Range<Integer>>(nb);
		for (int i = 0; i < nb; i++) {
			slices.add(RangeFactory.createRange(Integer.valueOf(sa[i * 2]),
					Integer.valueOf(sa[i * 2 + 1])));
		}
		ranges = createStorageBean(slices, nbSlices);
	}

	public List<Range<Integer>> getAllRanges() {
		return ranges.getAList();
	}

	public List<Range<Integer>> getRanges() {
		// A copy, so callers cannot change slices.
		return new ArrayList<Range<Integer>>(slices);
	}

	public String getRawData() {
		StringBuilder sb = new StringBuilder("Slc-");
		sb.append(nbSlices).append(":");
		for (Range<Integer> range : slices) {
			sb.append(range.from()).append("-").append(range.to()).append("-");
		}
		// Drops the trailing "-", so 10 slices with 2..3 and 6..7 give "Slc-10:2-3-6-7".
		sb.deleteCharAt(sb.length() - 1);
		return sb.toString();
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("Slicer [");
		sb.append(nbSlices).append("] :");
		for (Range<Integer> range : slices) {
			sb.append(" ").append(range.from()).append(" -> ").append(range.to());
		}
		return sb.toString();
	}

	public int getSlicesCount() {
		return nbSlices;
	}

	/**
	 * Takes working slices from the first range on until the given share of all working slices is
	 * covered, each as start to start + length. With 2..3 and 6..7 (4 slices) and 0.75, 3 slices
	 * are needed: 2.0..4.0 whole, then 6.0..7.0 from the second.
	 */
	public List<Range<Double>> getRanges(double percentage) {
		if (percentage == 0.0) {
			return new ArrayList<Range<Double>>();
		}
		int total = getTotalRangesDuration();
		double remaining = total * percentage;
		List<Range<Double>> list = new ArrayList<Range<Double>>(slices.size());

		for (Range<Integer> slice : slices) {
			if (getSliceDuration(slice) <= remaining) {
				double start = slice.from();
				list.add(RangeFactory.createRange(start, start
						+ getSliceDuration(slice)));
				remaining -= getSliceDuration(slice);
			} else {
				double start = slice.from();
				list.add(RangeFactory.createRange(start, start + remaining));
				remaining = 0.0;
			}
			if (remaining == 0.0)
				break;
		}

		return list;
	}

	private int getTotalRangesDuration() {
		int d = 0;
		for (Range<Integer> slice : slices) {
			d += getSliceDuration(slice);
		}
		return d;
	}

	/**
	 * Inclusive count: 2..3 is 2 slices.
	 */
	private int getSliceDuration(Range<Integer> slice) {
		return slice.to() - slice.from() + 1;
	}

	/**
	 * Maps each working range onto the interval with duration / nbSlices ms per slice, truncated
	 * to whole ms; for a 24-hour interval in 24 slices, range 8..11 spans hours 8 to 12 from its
	 * start.
	 */
	public List<Interval> getWorkingIntervals(Interval interval) {
		List<Range<Integer>> rlist = getRanges();
		List<Interval> list = new ArrayList<Interval>(rlist.size());
		long duration = interval.toDurationMillis();
		double ratio = (double) duration / (double) nbSlices;
		long origin = interval.getStartMillis();
		for (Range<Integer> range : rlist) {
			long l = (long) (range.from() * ratio);
			DateTime start = new DateTime(origin + l);
			l = (long) ((range.to() + 1) * ratio);
			DateTime end = new DateTime(origin + l);
			list.add(new Interval(start, end));
		}
		return list;
	}

	private boolean overlaps(Range<Integer> range1, Range<Integer> range2) {
		return range2.from() <= range1.to() && range2.to() >= range1.from();
	}
	
	private boolean overlaps(Range<Integer> range, int index) {
		if ( index >= range.from() && index <= range.to()) {
			return true;
		}
		return false;
	}
		
	/**
	 * Returns partition positions, not working ordinals, of working pieces sharing a slice with
	 * range; in the 10-slice example, 3..6 gives positions 1 and 3.
	 */
	public List<Integer> getWorkingIntervals(Range<Integer> range) {
		List<Integer> list = new LinkedList<Integer>();
		int index = -1;
		for (Bean2<Range<Integer>, Boolean> bean : ranges) {
			index++;
			if ( overlaps(bean.getA(), range) && bean.getB().booleanValue() ) {
				list.add(index);
			}
		}
		return list;
	}
		
	/**
	 * Position in the partition of the piece holding slice, or -1 when slice lies outside
	 * 0..nbSlices-1.
	 */
	int getIndex(int slice) {
		int idx = -1;
		for (Bean2<Range<Integer>, Boolean> bean : ranges) {
			idx++;
			if ( overlaps(bean.getA(), slice)) {
				return idx;
			}
		}
		return -1;
	}
	
	/**
	 * Counts only working pieces, so workingIndex 1 in the 10-slice example gives 6..7; past the
	 * last one it returns null.
	 */
	Range<Integer> getWorkingRange(int workingIndex) {
		int index = 0;
		for (Bean2<Range<Integer>, Boolean> bean : ranges) {
			if ( bean.getB().booleanValue()) {
				if ( index == workingIndex ) {
					return bean.getA();
				}
				++index;
				
			}
		}
		return null;
	}
	
	/**
	 * index is a partition position, as returned by getIndex and getWorkingIntervals(Range).
	 */
	public boolean isWorkingRange(int index) {
		return ranges.get(index).getB();
	}
	
	private int getWorkingSlicesCount() {
		int count = 0;
		for (Range<Integer> range : slices) {
			count += getLength(range);
		}
		return count;
	}
	
	/**
	 * Working slices over all slices, e.g. 4 of 10 gives 0.4.
	 */
	public double getWorkingRatio() {
		double work = getWorkingSlicesCount();
		double total = getSlicesCount();
		return work / total;
	}
	
	private int getLength(Range<Integer> range) {
		return range.to() - range.from() + 1;
	}
	
	/**
	 * Turns a fraction of the period into the share of working time already passed, treating each
	 * range as the span from..to+1. For 10 slices with 2..3 and 6..7 at 0.65, position 6.5 counts
	 * 2 from 2..3 and 0.5 from 6..7, giving 2.5 / 4 = 0.625.
	 */
	public double getWorkingRatioFromStart(double percentagePosition) {
		double position = percentagePosition * getSlicesCount();
		double count = 0.0;
		for (int i = 0; i < slices.size(); i++) {
			// Later ranges start further on, so the scan can stop.
			if (position <= slices.get(i).from()) {
				break;
			}
			Range<Integer> range = slices.get(i);
			if (position > range.to() + 1) {
				count += getLength(range);
			} else {
				count += (position - (double) range.from());
			}
		}
		// getSlicesCount() * getWorkingRatio() equals the number of working slices.
		return count / ((double) getSlicesCount() * getWorkingRatio());
	}
	
	/**
	 * Mirror of getWorkingRatioFromStart counting working time still ahead: at 0.65 in the same
	 * example only 6.5..8 remains, 1.5 / 4 = 0.375, so both shares add up to 1.
	 */
	public double getWorkingRatioToEnd(double percentagePosition) {
		double position = percentagePosition * getSlicesCount();
		double count = 0.0;
		for (int i = slices.size() - 1; i >= 0; i--) {
			// Earlier ranges end even sooner, so none of them lies ahead.
			if (position >= slices.get(i).to() + 1) {
				break;
			}
			Range<Integer> range = slices.get(i);
			if (position < range.from()) {
				count += getLength(range);
			} else {
				count += (double) range.to() + 1.0 - position;
			}
		}
		return count / ((double) getSlicesCount() * getWorkingRatio());
	}


}
