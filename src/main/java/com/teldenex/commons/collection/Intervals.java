/*
 * Keeps a set of Joda time intervals as an ordered list of non-overlapping pieces on a timeline
 * running from Long.MIN_VALUE to Long.MAX_VALUE milliseconds. The multi-interval constructor
 * merges its inputs by carving each one out of the whole timeline with remove, then inverting the
 * leftover gaps. remove and inverse build a fresh list and swap it in through updateList, and both
 * expect the pieces to be sorted by start.
 */
package com.teldenex.commons.collection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.joda.time.Interval;

public class Intervals implements Iterable<Interval> {

	private final List<Interval> list = new LinkedList<Interval>();

	public Intervals() {

	}

	public Intervals(Interval... intervals) {
		this(Arrays.asList(intervals));
	}

	public Intervals(Collection<Interval> intervals) {
		if (intervals.size() == 0)
			return;
		if (intervals.size() == 1) {
			final Interval itv = intervals.iterator().next();
			if (itv != null) {
				list.add(itv);
			}
			return;
		}
		// Example: inputs [10,20) and [15,30) leave [MIN,10) and [30,MAX) here, and inverting that
		// gives the merged [10,30).
		final Intervals inverse = new Intervals(new Interval(Long.MIN_VALUE, Long.MAX_VALUE));
		for (Interval interval : intervals) {
			if (interval != null) {
				inverse.remove(interval);
			}
		}
		// Nothing left means the inputs cover the whole timeline, which inverse() would leave empty.
		if (inverse.size() == 0)
			inverse.list.add(new Interval(Long.MIN_VALUE, Long.MAX_VALUE));
		else
			inverse.inverse();
		updateList(inverse.list);
	}

	/* replaces the intervals with the gaps around and between them */
	public void inverse() {
		if (list.isEmpty())
			return;
		final List<Interval> newList = new ArrayList<Interval>(size() + 1);
		if (list.get(0).getStartMillis() != Long.MIN_VALUE) {
			newList.add(new Interval(Long.MIN_VALUE, list.get(0).getStartMillis()));
		}
		// Each pair of neighbours yields the gap between them, so [10,20) and [30,40) become
		// [MIN,10), [20,30) and [40,MAX).
		for (int i = 1; i < list.size(); i++) {
			newList.add(new Interval(list.get(i - 1).getEnd(), list.get(i).getStart()));
		}
		if (list.get(list.size() - 1).getEndMillis() != Long.MAX_VALUE) {
			newList.add(new Interval(list.get(list.size() - 1).getEndMillis(), Long.MAX_VALUE));
		}
		updateList(newList);
	}

	public void remove(Collection<Interval> intervals) {
		for (final Interval itv : intervals) {
			remove(itv);
		}
	}

	/* removes the given interval from these intervals */
	public void remove(Interval interval) {
		final List<Interval> newList = new ArrayList<Interval>(size() + 2);
		Interval overlap;
		for (Interval itv : list) {
			overlap = itv.overlap(interval);
			if (overlap != null) {
				// An overlap covering the whole piece drops it; otherwise the part outside the
				// overlap is kept, and a hit strictly inside splits it, as [0,100) minus [30,40)
				// gives [0,30) and [40,100).
				if (!overlap.equals(itv)) {
					if (itv.getStart().equals(overlap.getStart())) {
						newList.add(new Interval(overlap.getEnd(), itv.getEnd()));
					} else if (itv.getEnd().equals(overlap.getEnd())) {
						newList.add(new Interval(itv.getStart(), overlap.getStart()));
					} else {
						newList.add(new Interval(itv.getStart(), overlap.getStart()));
						newList.add(new Interval(overlap.getEnd(), itv.getEnd()));
					}
				}
			} else {
				newList.add(itv);
			}
		}
		updateList(newList);
	}

	private void updateList(List<Interval> newList) {
		// The final field cannot be reassigned, so its contents are replaced in place.
		list.clear();
		list.addAll(newList);
	}

	public List<Interval> getList() {
		return new ArrayList<Interval>(list);
	}

	public int size() {
		return list.size();
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((list == null) ? 0 : list.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		// Lists are compared in order, so equal instances need the same pieces in the same
		// sequence.
		Intervals other = (Intervals) obj;
		if (list == null) {
			if (other.list != null)
				return false;
		} else if (!list.equals(other.list))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "" + list;
	}

	@Override
	public Iterator<Interval> iterator() {
		// The copy means calling remove or inverse while looping leaves the running iteration
		// unchanged.
		return getList().iterator();
	}

}
