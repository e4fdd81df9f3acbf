package com.teldenex.commons.curve.smart;

import com.teldenex.commons.bean.Bean2;
import com.teldenex.commons.check.Assert;
import com.teldenex.commons.collection.Ensemble;
import com.teldenex.commons.curve.Curve;
import com.teldenex.commons.curve.CurveOperator;
import com.teldenex.commons.curve.aggregator.SmartAggregator;
import com.teldenex.commons.curve.operation.Multiplicator;
import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.profile.CurveProfileFactory;
import com.teldenex.commons.range.Range;
import com.teldenex.commons.range.RangeFactory;
import com.teldenex.commons.range.RangeUtils;
import com.teldenex.commons.unit.Unit;
import com.teldenex.commons.unit.Units;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.base.BaseDateTime;

/**
 * Curve of Unit values kept sparse: mapValues holds only the stored slots, and every other slot
 * reads as nullValue.
 */
public class SmartUnitCurve<E extends Unit<E>> extends SmartCurve<E> {

	/**
	 * Builds one clone of value for each interval, so the list length equals the profile size
	 * passed by the caller.
	 */
	private static <E extends Unit<E>> ArrayList<E> createClones(E value, int count) {
		ArrayList<E> res = new ArrayList<E>(count);
		for (int i = 0; i < count; i++) {
			res.add(value.clone());
		}
		return res;
	}

	SmartUnitCurve() {
		super();
	}

	SmartUnitCurve(CurveProfile cp, List<E> vals, E nullValue) {
		super(cp, vals, nullValue);
	}

	SmartUnitCurve(CurveProfile cp, TreeMap<Integer, E> vals, E nullValue) {
		super(cp, nullValue, vals);
	}

	SmartUnitCurve(E nullValue, CurveProfile cp, E... vals) {
		super(nullValue, cp, vals);
	}

	SmartUnitCurve(CurveDescriptor<E> sc, E nullValue) {
		super(sc.getProfile(), nullValue, new TreeMap<Integer, E>(sc.getValues()));
	}

	SmartUnitCurve(SmartCurve<E> sc) {
		super(sc.getProfile(), (E) sc.nullValue, new TreeMap<Integer, E>(sc.getValues()));
	}

	SmartUnitCurve(CurveProfile cp, E value, E nullValue) {
		super(cp, createClones(value, cp.size()), nullValue);
	}

	SmartUnitCurve(CurveProfile cp, E value) {
		// nullValue is the same as value, so every slot holds the default.
		this(cp, value, value);
	}

	SmartUnitCurve(List<Interval> listI, TreeMap<Integer, E> map, E nullValue) {
		super(listI, map, nullValue);
	}

	/**
	 * Returns the sum of values. If the curve is empty, then value is null. If not sum is returned
	 */
	E sum() {
		if (isEmpty()) {
			return null;
		}
		// With no stored values this returns nullValue itself, not nullValue multiplied by the
		// number of slots.
		if (mapValues.isEmpty()) {
			return (E) nullValue;
		}
		return Units.sum(getValues().values());
	}

	/**
	 * Returns the maximum value contains into the curve
	 * 
	 * @return the maximum value or return null if the curve is empty
	 */
	E maxValue() {
		E max = null;
		for (E value : getValues().values()) {
			if (max == null) {
				max = value;
			} else {
				if (value.compareTo(max) > 0) {
					max = value;
				}
			}
		}
		// nullValue also takes part in the comparison because slots that are not stored read as
		// it.
		if (nullValue != null) {
			if (max == null || ((E) nullValue).compareTo(max) > 0) {
				max = (E) nullValue;
			}
		}
		return max;
	}

	/**
	 * Returns the minimum value contained into the curve
	 * 
	 * @return the minimum value or return null if the curve is empty
	 */
	E minValue() {
		E min = null;
		for (E value : getValues().values()) {
			if (min == null) {
				min = value;
			} else {
				if (value.compareTo(min) < 0) {
					min = value;
				}
			}
		}
		if (nullValue != null) {
			if (min == null || ((E) nullValue).compareTo(min) < 0) {
				min = (E) nullValue;
			}
		}
		return min;
	}

	@Override
	List<Entry<E>> getNotNullEntries() {
		List<Entry<E>> list = new LinkedList<Entry<E>>();

		// When the default is a null unit, only stored slots can be non-null, so the map is walked
		// instead of every interval.
		if (isDefaultValueNull()) {
			for (Map.Entry<Integer, E> entry : mapValues.entrySet()) {
				list.add(getEntryAt(entry.getKey()));
			}
			return list;
		}

		for (Entry<E> entry : getSmartEntriesList()) {
			if (!entry.getValue().isNull()) {
				list.add(entry);
			}
		}

		return list;
	}

	/**
	 * Build a cumulative curve from this curve
	 * 
	 * @param offset
	 *            - initial value
	 * @return the cumulative curve
	 */
	SmartUnitCurve<E> cumulate(E offset) {
		// Each slot holds offset plus all values up to and including it, e.g. offset 10 with
		// values 1, 2, 3 gives 11, 13, 16.
		E total = (E) offset.clone();
		List<E> list = new ArrayList<E>(getValues().size());
		for (int i = 0; i < this.size(); i++) {
			total = (E) total.plus(getValueAt(i));
			list.add(total);
		}
		return new SmartUnitCurve<E>(getProfile(), list, (E) nullValue);

	}

	/**
	 * Build a cumulative curve from this curve
	 * 
	 * @return the cumulative curve
	 */
	SmartUnitCurve<E> cumulate() {
		// Without an offset the first slot keeps its own value, e.g. 1, 2, 3 gives 1, 3, 6.
		E total = null;
		List<E> list = new ArrayList<E>(getValues().size());
		for (int i = 0; i < size(); i++) {
			if (total == null) {

				total = (E) getValueAt(i);
			} else {
				total = (E) total.plus(getValueAt(i));
			}
			list.add(total);
		}
		return new SmartUnitCurve<E>(getProfile(), list, (E) nullValue);
	}

	/**
	 * Build the de-cumulative of a cumulative curve
	 * 
	 * @return the de-cumulative curve
	 */
	SmartUnitCurve<E> decumulate() {
		List<E> list = new ArrayList<E>(size());

		for (int i = 0; i < size(); i++) {
			// Slot i becomes value(i) minus value(i - 1), and slot 0 keeps its own value.
			if (i == 0) {
				list.add(getValueAt(0));
			} else {
				list.add((E) getValueAt(i).minus(getValueAt(i - 1)));
			}
		}

		return new SmartUnitCurve<E>(getProfile(), list, (E) nullValue);
	}

	@Override
	public SmartUnitCurve<E> clone() {
		return new SmartUnitCurve<E>(super.clone(), (E) nullValue);
	}

	/**
	 * Add the source to the current curve
	 */
	SmartUnitCurve<E> add(CurveDescriptor<E> c) {
		// An empty argument gives a copy of this curve, and an empty curve gives the argument's
		// values with this curve's nullValue. Otherwise both profiles must be equal.
		if (c.isEmpty()) {
			return clone();
		}
		if (isEmpty()) {
			return new SmartUnitCurve<E>(c, (E) nullValue);
		}
		if (!c.getProfile().equals(getProfile())) {
			throw new IllegalArgumentException("Curves are not compatibles, they haven't the same profile");
		}

		CurveProfile profile = getProfile();
		TreeMap<Integer, E> map = new TreeMap<Integer, E>(values());
		for (Map.Entry<Integer, E> entry : c.getValues().entrySet()) {
			int idx = entry.getKey();
			if (isValueAt(idx)) {
				map.put(idx, entry.getValue().plus(getValueAt(idx)));
			} else {
				// A slot stored only in the argument takes the argument's value as it is, without
				// adding nullValue.
				map.put(idx, entry.getValue());
			}
		}

		return new SmartUnitCurve<E>(profile, map, (E) nullValue);
	}

	/**
	 * Substract the source from the current curve
	 * 
	 * 
	 * @param c
	 *            the curve source
	 * @return the result curve
	 */
	SmartUnitCurve<E> substract(CurveDescriptor<E> c) {
		if (c.isEmpty()) {
			return clone();
		}
		if (isEmpty()) {
			return new SmartUnitCurve<E>(c, (E) nullValue);
		}
		if (!c.getProfile().equals(getProfile())) {
			throw new IllegalArgumentException("Curves are not compatibles, they haven't the same profile");
		}

		CurveProfile profile = getProfile();
		TreeMap<Integer, E> map = new TreeMap<Integer, E>(values());
		for (Map.Entry<Integer, E> entry : c.getValues().entrySet()) {
			int idx = entry.getKey();
			if (isValueAt(idx)) {
				map.put(idx, getValueAt(idx).minus((E) entry.getValue()));
			} else {
				// A slot stored only in the argument becomes nullValue minus the argument's value,
				// so a missing slot counts as the default.
				map.put(idx, ((E) nullValue).minus((E) entry.getValue()));
			}
		}

		return new SmartUnitCurve<E>(profile, map, (E) nullValue);
	}

	/**
	 * Add the source to the current curve. If current profile is different from the resulting profile, a conversion is
	 * applied to current curve
	 */
	SmartUnitCurve<E> add(CurveDescriptor<E> c, CurveProfile newProfile) {
		// Both curves are spread over newProfile by time overlap through add(Interval, E). Every
		// slot starts at nullValue.
		SmartUnitCurve<E> curve = new SmartUnitCurve<E>(newProfile, (E) nullValue, (E) nullValue);

		if (!getProfile().equals(curve.getProfile())) {
			for (Entry<E> entry : this) {
				curve.add(entry.getInterval(), entry.getValue());
			}
		} else {
			curve = clone();
		}

		if (!c.getProfile().equals(curve.getProfile())) {
			for (Entry<E> entry : c) {
				curve.add(entry.getInterval(), entry.getValue());
			}
			return curve;
		}

		// Same profile on both sides, so index-wise addition is enough.
		curve = curve.add(c);
		return curve;
	}

	/**
	 * Multiply the source curve to the current curve
	 */
	SmartUnitCurve<E> multiply(CurveDescriptor<E> c) {
		if (c.isEmpty()) {
			return clone();
		}
		// An empty curve gives null here, whereas add returns the argument.
		if (isEmpty()) {
			return null;
		}
		if (!c.getProfile().equals(getProfile())) {
			throw new IllegalArgumentException("Curves are not compatibles, they haven't the same profile");
		}

		CurveProfile profile = getProfile();
		TreeMap<Integer, E> map = new TreeMap<Integer, E>(values());
		for (Map.Entry<Integer, E> entry : c.getValues().entrySet()) {
			int idx = entry.getKey();
			// Only slots stored in the argument are multiplied. Every other slot keeps this
			// curve's value.
			map.put(idx, (E) getValueAt(idx).multiply((E) entry.getValue()));
		}

		return new SmartUnitCurve<E>(profile, map, (E) nullValue);
	}

	<F extends Unit<F>> SmartUnitCurve<E> multiply(CurveDescriptor<F> c, Multiplicator<E, F> multiplicator) {
		if (c.isEmpty()) {
			return clone();
		}
		if (this.isEmpty()) {
			return null;
		}
		if (!c.getProfile().equals(getProfile())) {
			throw new IllegalArgumentException("Curves are not compatibles, they haven't the same profile");
		}

		CurveProfile profile = getProfile();
		TreeMap<Integer, E> map = new TreeMap<Integer, E>(values());
		for (Map.Entry<Integer, F> entry : c.getValues().entrySet()) {
			int idx = entry.getKey();
			map.put(idx, multiplicator.multiply(this.getValueAt(idx), (F) entry.getValue()));
		}

		return new SmartUnitCurve<E>(profile, map, (E) nullValue);
	}

	/**
	 * Build a new smart entry ( interval / value / index ),with a greater value on its interval than previous and
	 * successive relative one. If Curve is empty, then null is returned
	 * 
	 * @return a smart curve entry
	 */
	SmartCurveEntry<E> getMaxEntry() {
		if (isEmpty()) {
			return null;
		}

		// Starts from slot 0, which may be an unstored default, and then compares only stored
		// values.
		if (isDefaultValueNull()) {
			SmartCurveEntry<E> max = getEntryAt(0);
			for (Map.Entry<Integer, E> entry : mapValues.entrySet()) {
				if (entry.getValue().compareTo(max.getValue()) > 0) {
					max = getEntryAt(entry.getKey());
				}
			}

			return max;
		}

		SmartCurveEntry<E> max = getEntryAt(0);
		for (int i = 1; i < this.size(); i++) {
			if (getValueAt(i).compareTo(max.getValue()) > 0) {
				max = getEntryAt(i);
			}
		}
		return max;
	}

	/**
	 * Add to the curve, an intensity on the interval
	 * 
	 * @param interval
	 *            a valid interval inside the curve range
	 * @param value
	 *            an intensity
	 * @param aggregator
	 */
	void add(Interval interval, E value, SmartAggregator<E> aggregator) {

		// The aggregator decides how much of value each overlapped profile interval receives.
		List<Integer> range = getProfile().getIntervalIndexRange(interval);
		if (range.isEmpty()) {
			return;
		}

		for (int i : range) {
			E v = getValueAt(i);

			Interval itv = getProfile().getIntervalAt(i);
			v = v.plus(aggregator.transform(itv, value, interval.overlap(itv)));
			setValueAt(i, v);
		}
	}

	/**
	 * Add to the curve, an intensity on the interval
	 * 
	 * @param interval
	 *            a valid interval inside the curve range
	 * @param value
	 *            an intensity
	 */
	void add(Interval interval, E value) {

		// The share is by duration. For a continuous interval it is overlap / interval length:
		// 0–10h over 0–5h and 5–10h gives half each. Otherwise it is overlap / summed length of
		// the covered profile intervals, so gaps get nothing: 0–10h over 0–4h and 6–10h gives 4/8
		// each.
		List<Integer> range = getProfile().getIntervalIndexRange(interval);
		double total = 0;
		boolean continuous = getProfile().isContinuousAt(interval);
		if (!continuous) {
			for (int i : range) {
				total += getProfile().getIntervalAt(i).toDurationMillis();
			}
		}
		// total may be 0 here, but an empty range returns before any division.
		if (range.isEmpty()) {
			return;
		}

		for (int i : range) {
			E v = getValueAt(i);

			Interval itv = getProfile().getIntervalAt(i);
			Interval overlap = interval.overlap(itv);
			double ratio = 1.0;
			if (continuous) {
				ratio = ((double) overlap.toDurationMillis()) / interval.toDurationMillis();
			} else {
				ratio = overlap.toDurationMillis() / total;
			}
			v = v.plus(value.multiply(ratio));
			setValueAt(i, v);
		}
	}

	void override(Interval interval, E value, SmartAggregator<E> aggregator) {

		List<Integer> range = getProfile().getIntervalIndexRange(interval);
		if (range.isEmpty()) {
			return;
		}

		for (int i : range) {
			E V = getValueAt(i);
			Interval I = getProfile().getIntervalAt(i);

			Interval itv = interval.overlap(I);
			// The aggregator builds the new slot value from the old value, the whole slot
			// interval, the overlapped part and value.
			E v = (E) aggregator.override(I, V, itv, value);
			setValueAt(i, v);
		}
	}

	/**
	 * Spread a value on the period of an interval
	 * 
	 * @param interval
	 *            the interval on which spread the value
	 * @param value
	 *            the value to spread
	 * @param aggregator
	 */
	void dilute(Interval interval, E value, SmartAggregator<E> aggregator) {
		List<Integer> range = getProfile().getIntervalIndexRange(interval);
		if (range.isEmpty()) {
			return;
		}

		for (int i : range) {
			E v = getValueAt(i);
			Interval itv = getProfile().getIntervalAt(i);
			Interval overlap = itv.overlap(interval);
			// Joda returns null when the intervals do not overlap, and the whole value is then
			// added.
			if (overlap != null) {
				v = v.plus(aggregator.transform(interval, value, overlap));
			} else {
				v = v.plus(value);
			}
			setValueAt(i, v);
		}
	}

	/**
	 * Return the sub curve included in the specified interval
	 * 
	 * @param interval
	 *            the interval to build the sub curve
	 * @return sub curve
	 */
	SmartCurve<E> subCurve(Interval interval, SmartAggregator<E> aggregator) {
		if (isEmpty()) {
			return new SmartCurve<E>();
		}

		CurveProfile cp = getProfile();
		Interval i = cp.getInterval().overlap(interval);
		if (i == null) {
			return new SmartCurve<E>();
		}

		CurveProfile tcp = cp.subProfile(i);
		// A sub profile equal to the whole profile means the interval covers everything.
		if (cp.equals(tcp)) {
			return this.clone();
		}

		int startIndex = cp.getIndexOfStart(i.getStart());
		int endIndex = cp.getIndexOfEnd(i.getEnd());
		// subMap excludes its upper bound, hence endIndex + 1. Keys are then shifted so the sub
		// curve starts at 0.
		SortedMap<Integer, E> val = values().subMap(startIndex, endIndex + 1);
		TreeMap<Integer, E> map = new TreeMap<Integer, E>();
		for (Map.Entry<Integer, E> entry : val.entrySet()) {
			map.put(entry.getKey() - startIndex, entry.getValue());
		}

		SmartCurve<E> curve = new SmartCurve<E>(tcp, (E) nullValue, map);

		// Check if value should be moved to new continuous interval
		if (!cp.getIntervalAt(startIndex).getStart().equals(i.getStart()) && curve.isValueAt(0)) {
			Assert.notNull(aggregator, "Aggregator");

			// Copy value
			E value = aggregator.transform(cp.getIntervalAt(startIndex), curve.getValueAt(0), tcp.getIntervalAt(0));
			curve.setValueAt(0, value);

		}

		// Check if value should be moved to new continuous interval
		Interval trunkSourceInterval = cp.getIntervalAt(endIndex);
		DateTime trunkEnd = i.getEnd();

		int end = tcp.getIntervals().size() - 1;
		if (!trunkSourceInterval.getEnd().equals(trunkEnd) && curve.isValueAt(end)) {
			Assert.notNull(aggregator, "Aggregator");

			E value = null;
			long newlastDuration = tcp.getIntervalAt(end).toDurationMillis();
			long oldLastDuration = trunkSourceInterval.toDurationMillis();
			// A shortened last interval gets its value rescaled. Otherwise the share of the source
			// value lying between trunkEnd and the source end is measured against the next source
			// interval (or the last one), and what remains is added to the last slot.
			if (newlastDuration < oldLastDuration) {

				// Copy value
				value = aggregator.transform(trunkSourceInterval, curve.getValueAt(curve.size() - 1),
						tcp.getIntervalAt(curve.size() - 1));
			} else {
				int index = Math.min(endIndex + 1, cp.size() - 1);
				Interval oldI = cp.getIntervalAt(index);
				E v = getValueAt(endIndex);
				Interval newI = new Interval(trunkEnd, trunkSourceInterval.getEnd());
				value = aggregator.transform(oldI, v, newI);
				value = getValueAt(endIndex).minus(value);
				value = curve.getValueAt(curve.size() - 1).plus(value);
			}

			curve.setValueAt(end, value);

			curve.cleanMap();

		}

		return curve;
	}

	@Override
	<F> SmartUnitCurve<E> applyOperation(CurveDescriptor<F> curve, CurveOperator<E, F> co) {
		return (SmartUnitCurve<E>) super.applyOperation(curve, co);
	}

	/**
	 * Convert the curve to a new curve profile
	 * 
	 * @param newProfile
	 *            the new profile using for conversion
	 * @param aggregator
	 *            not used by this conversion
	 * @return a new curve
	 */
	SmartUnitCurve<E> convert(CurveProfile newProfile, SmartAggregator<E> aggregator) {
		// aggregator is ignored. Values are spread by duration through add(Interval, E).
		if (getProfile().equals(newProfile)) {
			return clone();
		}

		// Convert the curve to the new curve profile

		SmartUnitCurve<E> curve = new SmartUnitCurve<E>(newProfile, (E) nullValue, (E) nullValue);
		for (Entry<E> entry : this) {
			curve.add(entry.getInterval(), entry.getValue());
		}

		return curve;
	}

	SmartUnitCurve<E> convertWithAggregator(CurveProfile newProfile, SmartAggregator<E> aggregator) {
		if (getProfile().equals(newProfile)) {
			return clone();
		}

		SmartUnitCurve<E> curve = new SmartUnitCurve<E>(newProfile, (E) nullValue, (E) nullValue);
		for (Entry<E> entry : this) {
			// Unlike convert, the aggregator decides each share here.
			curve.add(entry.getInterval(), entry.getValue(), aggregator);
		}

		return curve;
	}

	private boolean isDefaultValueNull() {
		// A missing nullValue counts as not null, so the sparse shortcuts are not taken.
		if (nullValue == null) {
			return false;
		}
		return ((E) nullValue).isNull();
	}

	/**
	 * range holds the source indices inside one aggregation interval. innerStart..innerEnd is the
	 * span of its stored indices. It starts inverted so the first stored index sets both ends.
	 */
	private static class Aggregate<E> {
		Range<Integer> range;
		int innerStart;
		int innerEnd;
		E value;
	}

	/**
	 * The aggregation does not respect the pure mathematics cumulative concept on the origin curve. The targeted usage
	 * is not to do computation on this aggregated curve but only for display purpose. The cumulative concept is
	 * restricted to only by intervals. On each aggregated interval, the total value is refused on the matching intervals
	 * of the span the total span of the original curve corresponding to the aggregation interval. It means that a hole (
	 * not included in any aggregation interval) will not interfere
	 */
	SmartUnitCurve<E> aggregate(CurveProfile aggregationCurveProfile) {
		if (isEmpty()) {
			return clone();
		}
		if (aggregationCurveProfile.isEmpty()) {
			return clone();
		}
		// Unstored slots are treated as zero here, which holds only for a null-unit default.
		if (!isDefaultValueNull()) {
			throw new UnsupportedOperationException();
		}

		if (getProfile().equals(aggregationCurveProfile)) {
			return clone();
		}

		CurveProfile cp = getProfile();
		List<Interval> list = aggregationCurveProfile.getIntervals();
		List<Aggregate<E>> aggregates = new ArrayList<Aggregate<E>>(list.size());
		TreeMap<Integer, E> values = new TreeMap<Integer, E>();

		for (Interval itv : list) {
			Aggregate<E> a = new Aggregate<E>();
			aggregates.add(a);

			int s = getProfile().getIndexOfStart(itv.getStart());
			int e = getProfile().getIndexOfEnd(itv.getEnd());
			a.range = RangeFactory.createRange(s, e);
			a.innerStart = e;
			a.innerEnd = s;
			a.value = (E) nullValue;
		}

		int min = aggregates.get(0).range.from();
		for (Map.Entry<Integer, E> entry : mapValues.entrySet()) {
			// Stored slots before the first aggregation interval are kept unchanged.
			if (entry.getKey() < min) {
				values.put(entry.getKey(), entry.getValue());
			} else {
				Aggregate<E> a = getIndex(entry.getKey(), aggregates);
				if (a == null) {
					// Not covered by any aggregation interval: keep the value as is
					values.put(entry.getKey(), entry.getValue());
					continue;
				}
				a.value = (E) a.value.plus(entry.getValue());
				a.innerStart = Math.min(a.innerStart, entry.getKey());
				a.innerEnd = Math.max(a.innerEnd, entry.getKey());
			}
		}

		for (Aggregate<E> a : aggregates) {
			// An inverted span means no stored slot fell in this aggregate, so it adds nothing.
			if (a.innerStart <= a.innerEnd) {
				DateTime ds = cp.getIntervalAt(a.innerStart).getStart();
				DateTime de = cp.getIntervalAt(a.innerEnd).getEnd();
				// The total is shared by duration across the stored span, e.g. 12 over intervals
				// of 1h, 2h and 3h gives 2, 4, 6.
				double d = (double) de.getMillis() - (double) ds.getMillis();
				for (int i = a.innerStart; i <= a.innerEnd; i++) {
					double id = cp.getIntervalAt(i).toDurationMillis();
					double ratio = id / d;
					E newValue = (E) a.value.multiply(ratio);
					// Null shares are not stored, so the result stays sparse.
					if (!newValue.isNull()) {
						values.put(i, a.value.multiply(ratio));
					}
				}
			}
		}

		SmartUnitCurve<E> res = new SmartUnitCurve<E>(getProfile(), values, (E) nullValue);
		return res;

	}

	private Aggregate<E> getIndex(int index, List<Aggregate<E>> list) {
		for (Aggregate<E> a : list) {
			if (RangeUtils.isIncludedIn(a.range, index)) {
				return a;
			}
		}
		return null;
	}

	SmartUnitCurve<E> merge() {
		// Values closer than this precision count as the same intensity.
		return merge(null, 0.00001);
	}
	/*
	 * Merge the profile with the current profile
	 * 
	 * and return the trunk
	 */
	SmartUnitCurve<E> merge(CurveProfile profile) {
	
		
		SmartUnitCurve<E> suc = null;
		// Intervals before the profile start are kept unmerged; subCurve(int, int) excludes its
		// upper index.
		if (profile.getStartDate().isAfter(getProfile().getStartDate())) {
			int index = getProfile().getIndexOfEnd(profile.getStartDate());
			SmartUnitCurve<E> subCurve = subCurve(0, index);
			suc = subCurve;
		}
		
		// Each profile interval is merged separately, and the slices are appended in order.
		for (Interval itv : profile.getIntervals()) {
			int f = getProfile().getIndexOfStart(itv.getStart());
			int t = getProfile().getIndexOfEnd(itv.getEnd());
			Range<Integer> range = RangeFactory.createRange(f, t);
			SmartUnitCurve<E> slice = merge(range, 0.00001);
			if (suc == null) {
				suc = slice;
			} else {
				suc = suc.append(slice);
			}
		}
		return suc;
	}

	@Override
	SmartUnitCurve<E> subCurve(int from, int to) {
		// to is exclusive for both subList and subMap. Keys are shifted down by from.
		List<Interval> intervals = getProfile().getIntervals().subList(from, to);
		SortedMap<Integer, E> subMap = mapValues.subMap(from, to);
		TreeMap<Integer, E> map = new TreeMap<Integer, E>();
		for (Map.Entry<Integer, E> entry : subMap.entrySet()) {
			map.put(entry.getKey() - from, entry.getValue());
		}
		return new SmartUnitCurve<E>(intervals, map, (E) nullValue);
	}

	/**
	 * Walks stored slots in order. Adjacent slots with the same intensity join into one interval
	 * holding their summed value. Gaps between stored slots become one interval each, with no
	 * value. Result keys are positions in the new interval list.
	 */
	private SmartUnitCurve<E> merge(Range<Integer> range, double precision) {
		if (isEmpty()) {
			return clone();
		}
		if (!isDefaultValueNull()) {
			throw new UnsupportedOperationException();
		}
		List<Interval> intervals = new LinkedList<Interval>();
		TreeMap<Integer, E> values = new TreeMap<Integer, E>();
		int last = -1;
		int begin = -1;
		E sum = (E) nullValue;

		SortedMap<Integer, E> subMap = null;
		if (range == null) {
			subMap = mapValues;
		} else {
			subMap = mapValues.subMap(range.from(), range.to() + 1);
		}
		
		int start = range == null ? 0 : range.from();
		for (Map.Entry<Integer, E> entry : subMap.entrySet()) {
			int current = entry.getKey();
			if (last == -1) {
				// Leading unstored slots before the first stored one form a single gap interval.
				if (current > start) {
					intervals.add(getInterval(start, current - 1));
				}
				begin = current;
				sum = getValueAt(current);
				
			} else if (current - last > 1) {
				intervals.add(getInterval(begin, last));
				values.put(intervals.size() - 1, sum);
				intervals.add(getInterval(last + 1, current - 1));
				begin = current;
				sum = getValueAt(current);
				
			} else {
				if (isSameIntensity(last, current, precision)) {
					sum = sum.plus(getValueAt(current));
					
				} else {
					intervals.add(getInterval(begin, last));
					values.put(intervals.size() - 1, sum);
					begin = current;
					sum = getValueAt(current);
					
				}
			}
			last = current;
			
		}
		int end = range == null ? size() - 1 : range.to();
		if (last == end) {
			intervals.add(getInterval(begin, last));
			values.put(intervals.size() - 1, sum);
			
		} else {
			if (begin != -1) {
				
					intervals.add(getInterval(begin, last));
					values.put(intervals.size() - 1, sum);
					
				
				
			}
			
			// Trailing unstored slots up to end form one interval. With no stored slot at all this
			// covers the whole range.
			intervals.add(getInterval(last == -1 ? start : last + 1, end));
			
			
		}
		CurveProfile profile = CurveProfileFactory.createSimpleCurveProfile(intervals);
		return new SmartUnitCurve<E>(profile, values, (E) nullValue);
	}

	private Interval getInterval(int start, int end) {
		DateTime s = getProfile().getIntervalAt(start).getStart();
		DateTime e = getProfile().getIntervalAt(end).getEnd();
		return new Interval(s, e);
	}

	/**
	 * Values are compared after scaling by the duration ratio. For example, 2 over 1h and 4 over
	 * 2h give ratio 0.5, and 4 × 0.5 = 2, so they count as the same intensity.
	 */
	private boolean isSameIntensity(int index1, int index2, double precision) {
		double dratio = (double) getProfile().getIntervalAt(index1).toDurationMillis()
				/ (double) getProfile().getIntervalAt(index2).toDurationMillis();
		E a = getValueAt(index1);
		E b = ((E) getValueAt(index2).multiply(dratio));
		return a.equals(b, precision);
	}

	SmartUnitCurve<E> append(SmartUnitCurve<E> curve) {
		if (isEmpty()) {
			return new SmartUnitCurve<E>(curve, (E) nullValue);
		}
		// An argument with no stored values gives a copy of this curve, and its intervals are not
		// appended.
		if (curve.getValues().isEmpty()) {
			return clone();
		}
		Bean2<List<Interval>, TreeMap<Integer, E>> info = getAppendInfo(curve);
		return new SmartUnitCurve<E>(info.getA(), info.getB(), (E) nullValue);

	}

	SmartUnitCurve<E> trim(BaseDateTime start, BaseDateTime end) {
		if (isEmpty()) {
			return clone();
		}
		
		if (getStartDate().equals(start) && getEndDate().equals(end)) {
			return clone();
		}
		
		List<Curve.Entry<E>> entries = getEntriesList();
		List<Entry<E>> notNullEntries = getNotNullEntries();
		
		// A null start maps to the last index and a null end to the first, so the non-null entries
		// then decide the bounds.
		int startIndex = start == null ? size() - 1 : getProfile().getIndexOfStart(start);
		int endIndex = end == null ? 0 : getProfile().getIndexOfEnd(end);
		
		// The MAX/MIN sentinels leave min and max unchanged when there are no non-null entries.
		int firstNNL = notNullEntries.isEmpty() ? Integer.MAX_VALUE :  notNullEntries.get(0).getIndex();
		int lastNNL = notNullEntries.isEmpty() ?  Integer.MIN_VALUE : Ensemble.getLast(notNullEntries).getIndex();
		
		// The range is widened to include every non-null entry, so trimming never drops a non-null
		// value.
		int from = Math.min(startIndex, firstNNL);
		int to = Math.max(endIndex, lastNNL);
		
		List<Interval> list = new LinkedList<Interval>();
		List<E> val = new LinkedList<E>();
		
		for (int i = from; i <= to; i++) {
			Interval itv = entries.get(i).getInterval();
			// Intervals holding start or end are clipped to them. Values are kept unscaled.
			if (start != null && itv.contains(start)) {
				itv = new Interval(start, itv.getEnd());
			}
			if (end != null && itv.contains(end)) {
				itv = new Interval(itv.getStart(), end);
			}
			list.add(itv);
			val.add(entries.get(i).getValue());
		}
		
		return new SmartUnitCurve<E>(CurveProfileFactory.createSimpleCurveProfile(list), val, (E) nullValue);
		
	}
}
