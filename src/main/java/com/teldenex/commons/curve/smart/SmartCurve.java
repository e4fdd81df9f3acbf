/*
 * Holds a sequence of values over the intervals of a CurveProfile, storing in a TreeMap only the
 * indices whose value differs from a per-curve nullValue, so every unstored index reads as
 * nullValue. Constructors and setValueAt drop values equal to nullValue, and readers such as
 * getValueAt, the iterator and getListValues fill the gaps back in. The profile fixes the size and
 * the intervals and is shared between copies, while clone, subCurve, append and convert each build
 * a new TreeMap. Iterator entries are live views that read and write the curve, whereas entries
 * from getEntryAt and the list methods are detached snapshots.
 */
package com.teldenex.commons.curve.smart;

import com.teldenex.commons.bean.Bean2;
import com.teldenex.commons.check.Check;
import com.teldenex.commons.curve.Convertor;
import com.teldenex.commons.curve.Curve;
import com.teldenex.commons.curve.CurveOperator;
import com.teldenex.commons.curve.DequeRegularCurve;
import com.teldenex.commons.curve.operation.Operation;
import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.profile.CurveProfileFactory;
import com.teldenex.commons.curve.profile.StrictCurveProfile;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.apache.log4j.Logger;
import org.joda.time.DateTime;
import org.joda.time.Interval;

// Sparse curve storage: only the values differing from nullValue are kept, indexed by interval position
class SmartCurve<E> implements Iterable<SimpleCurve.Entry<E>>, CurveDescriptor<E>, Cloneable {
	public static final Logger logger = Logger.getLogger(SmartCurve.class);
	private final CurveProfile profile;
	/**
	 * Keys are interval indices in 0..size()-1, kept in index order, which subCurve's subMap
	 * relies on.
	 */
	protected final TreeMap<Integer, E> mapValues;

	/**
	 * Value read for any index that has no key; it may be null.
	 */
	protected final E nullValue;

	protected SmartCurve() {
		this.profile = CurveProfile.EMPTY_PROFILE;
		this.mapValues = new TreeMap<Integer, E>();
		this.nullValue = null;
	}

	protected SmartCurve(CurveProfile profile, E nullValue, TreeMap<Integer, E> map) {
		// The map is copied, so the caller's map and this curve never share later changes; its
		// values are taken as given, without filtering against nullValue.
		this.mapValues = new TreeMap<Integer, E>(map);
		this.nullValue = nullValue;
		this.profile = profile;
	}

	@SuppressWarnings("unchecked")
	SmartCurve(List<Interval> list, List<E> vals, E nullVal) {
		this(CurveProfileFactory.createSimpleCurveProfile(list), vals, nullVal);
	}

	protected SmartCurve(List<Interval> list, TreeMap<Integer, E> vals, E nullVal) {
		this(CurveProfileFactory.createSimpleCurveProfile(list), nullVal, vals);
	}

	SmartCurve(CurveDescriptor<E> descriptor, E nullVal) {
		this(descriptor.getProfile(), nullVal, new TreeMap<Integer, E>(descriptor.getValues()));
	}

	protected SmartCurve(CurveProfile cp, List<E> vals, E nullVal) {
		// Values are positional. Example: vals [5, null, 0, 7] with nullVal 0 give keys {0:5,
		// 3:7}; the null at index 1 is skipped too and therefore reads back as 0.
		if (cp.size() != vals.size()) {
			throw new IllegalArgumentException("Intervals (" + cp.size() + ") and values (" + vals.size() + ") counts are different");
		}

		this.profile = cp;
		this.nullValue = nullVal;
		mapValues = new TreeMap<Integer, E>();
		for (int i = 0; i < vals.size(); i++) {
			if (vals.get(i) != null && !Check.equals(vals.get(i), this.nullValue)) {
				mapValues.put(i, vals.get(i));
			}
		}
	}

	protected SmartCurve(E nullValue, CurveProfile cp, @SuppressWarnings("unchecked") E... vals) {
		this(cp, Arrays.asList(vals), nullValue);
	}

	protected SmartCurve(CurveProfile cp, E value) {
		// Resolves to the three-argument constructor with nullVal equal to value, so the map stays
		// empty and every index reads value without storing it.
		this(value, cp, value);
	}

	protected SmartCurve(E nullVal, CurveProfile cp, E value) {
		this.profile = cp;
		this.nullValue = nullVal;
		mapValues = new TreeMap<Integer, E>();
		// A constant equal to nullValue needs no keys; any other constant gets an explicit entry
		// at every index.
		if (Check.equals(value, nullValue)) {
			return;
		}
		for (int i = 0; i < cp.size(); i++) {
			mapValues.put(i, value);
		}
	}

	protected E getValueAt(DateTime date) {
		if (this.isEmpty()) {
			return null;
		}
		// The date is mapped to an index by the profile and then read like any index, bounds check
		// included.
		return getValueAt(profile.getIndexOfStart(date));
	}

	private void checkIndex(int index) {
		// Bounds come from the profile, not the map, since many indices may have no key.
		if (index < 0 || index >= size()) {
			throw new IllegalArgumentException("Index out of bounds [index = " + index + " / size = " + size() + "]");
		}
	}

	public E getValueAt(int index) {
		checkIndex(index);
		E value = mapValues.get(index);
		if (value == null) {
			return nullValue;
		}
		return value;
	}

	public void setValueAt(int index, E value) {
		checkIndex(index);
		// Writing nullValue removes the key instead of storing it, which keeps default values out
		// of the map for getCount and isValueAt.
		if (Check.equals(value, nullValue)) {
			mapValues.remove(index);
			return;
		}
		mapValues.put(index, value);
	}

	public boolean isEmpty() {
		return profile.isEmpty();
	}

	public int size() {
		return profile.size();
	}

	public CurveProfile getProfile() {
		return profile;
	}

	/**
	 * Returns a copy, so callers cannot change the stored values through it.
	 */
	TreeMap<Integer, E> values() {
		return new TreeMap<Integer, E>(mapValues);
	}

	public Iterator<SimpleCurve.Entry<E>> iterator() {
		return new SmartCurveIterator();
	}

	private class SmartCurveIterator implements Iterator<SimpleCurve.Entry<E>> {
		private int index = 0;

		public boolean hasNext() {
			if (index < size()) {
				return true;
			}
			return false;
		}

		public SimpleCurve.Entry<E> next() {
			// The index is captured per entry, and the entry's getValue and setValue go through
			// the curve, so they see later changes and their writes reach the curve.
			final int i = index;
			SimpleCurve.Entry<E> entry = new SimpleCurve.Entry<E>() {

				public Interval getInterval() {
					return profile.getIntervalAt(i);
				}

				public E getValue() {
					return getValueAt(i);
				}

				@Override
				public void setValue(E value) {
					setValueAt(i, value);
				}

				public int getIndex() {
					return i;
				}
			};

			index++;
			return entry;
		}

		public void remove() {
			throw new UnsupportedOperationException("Unsupported feature");
		}
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof SmartCurve)) {
			return false;
		}

		SmartCurve<?> sc = (SmartCurve<?>) o;

		// Any two empty curves are equal. Otherwise nullValue is compared too, since it is what
		// every index without a stored value reads.
		if (isEmpty()) {
			return sc.isEmpty();
		}

		// The profile should always be not null
		if (sc.getProfile().equals(profile) && sc.mapValues.equals(mapValues) && Check.equals(sc.nullValue, nullValue)) {
			return true;
		}

		return false;
	}

	@Override
	public int hashCode() {
		return profile.hashCode() + mapValues.hashCode();
	}

	@Override
	public String toString() {
		// The header shows the total number of intervals, then the number of stored values, e.g.
		// "SmartCurve (24/3)" for 24 intervals holding 3 non-default values.
		StringBuilder sb = new StringBuilder("SmartCurve (").append(this.size()).append("/").append(this.mapValues.size()).append(") :");

		for (Curve.Entry<E> entry : this) {
			sb.append("\n\t").append(entry.getInterval().getStart()).append("\t").append(entry.getInterval().getEnd()).append("\t:\t")
					.append(entry.getValue());
		}

		return sb.toString();
	}

	@Override
	public SmartCurve<E> clone() {
		// The profile is shared but the constructor copies the map, so setValueAt on the clone
		// leaves this curve unchanged.
		return new SmartCurve<E>(this.profile, nullValue, this.mapValues);
	}

	public DateTime getEndDate() {
		if (isEmpty()) {
			return null;
		}
		return profile.getEndDate();
	}

	public List<Interval> getIntervals() {
		if (isEmpty()) {
			return Collections.emptyList();
		}
		return profile.getIntervals();
	}

	public DateTime getStartDate() {
		if (isEmpty()) {
			return null;
		}
		return profile.getStartDate();
	}

	public Map<Integer, E> getValues() {
		return this.values();
	}

	/**
	 * Only stored values and nullValue are converted. A converted value equal to the converted
	 * nullValue is not stored.
	 */
	public <F> SmartCurve<F> convert(Convertor<E, F> convertor) {
		if (this.isEmpty()) {
			return new SmartCurve<F>();
		}
		F nullF = convertor.to(this.nullValue);
		TreeMap<Integer, F> map = new TreeMap<Integer, F>();
		for (Map.Entry<Integer, E> value : this.mapValues.entrySet()) {
			F converted = convertor.to(value.getValue());
			if (!Check.equals(converted, nullF)) {
				map.put(value.getKey(), converted);
			}
		}
		return new SmartCurve<F>(this.profile, nullF, map);
	}

	public SimpleCurve.Entry<E> getMaxEntry(Comparator<SimpleCurve.Entry<E>> comparator) {
		if (isEmpty()) {
			return null;
		}
		// Every index is compared, including those reading nullValue; because the test is strictly
		// greater, ties keep the earliest index, and the result is a snapshot entry.
		SmartCurveEntry<E> max = getEntryAt(0);
		for (int i = 1; i < size(); i++) {
			SmartCurveEntry<E> entry = getEntryAt(i);
			if (comparator.compare(entry, max) > 0) {
				max = entry;
			}
		}
		return max;
	}

	public E getMaxValue(Comparator<E> comparator) {
		if (this.isEmpty()) {
			return null;
		}
		// nullValue takes part when some index reads it, so a constant curve gives its value.
		List<E> values = new ArrayList<E>(mapValues.values());
		// Example: size 4, keys {1:3} and nullValue 5 give candidates [3, 5] and return 5 under
		// natural order; if all four indices were stored, nullValue would be left out.
		if (mapValues.size() < size() && nullValue != null) {
			values.add(nullValue);
		}
		return Collections.max(values, comparator);
	}

	protected SmartCurveEntry<E> getEntryAt(int index) {
		if (this.isEmpty()) {
			return null;
		}
		// The value is resolved now, so the entry does not follow later changes to the curve.
		return new SmartCurveEntry<E>(index, profile.getIntervalAt(index), getValueAt(index));
	}

	public List<SimpleCurve.Entry<E>> getSmartEntriesList() {
		List<SimpleCurve.Entry<E>> list = new ArrayList<SimpleCurve.Entry<E>>(this.size());
		for (int i = 0; i < this.size(); i++) {
			list.add(getEntryAt(i));
		}
		return list;
	}

	public List<Curve.Entry<E>> getEntriesList() {
		List<Curve.Entry<E>> list = new ArrayList<Curve.Entry<E>>(this.size());
		for (int i = 0; i < this.size(); i++) {
			list.add(getEntryAt(i));
		}
		return list;
	}

	/**
	 * Detached entry: setValue changes only this object, never the curve it came from.
	 */
	public static class SmartCurveEntry<E> implements SimpleCurve.Entry<E> {
		private final Interval interval;
		private E value;
		private final int index;

		private SmartCurveEntry(int idx, Interval interval, E value) {
			this.index = idx;
			this.interval = interval;
			this.value = value;
		}

		public Interval getInterval() {
			return interval;
		}

		public E getValue() {
			return value;
		}

		public int getIndex() {
			return index;
		}

		@Override
		public String toString() {
			return interval + " : " + value;
		}

		@Override
		public void setValue(E value) {
			this.value = value;
		}
	}

	SmartCurve<E> subCurve(int from, int to) {
		// profile
		List<Interval> intervals = profile.getIntervals().subList(from, to);

		SortedMap<Integer, E> subMap = mapValues.subMap(from, to);
		TreeMap<Integer, E> map = new TreeMap<Integer, E>();
		for (Map.Entry<Integer, E> entry : subMap.entrySet()) {
			// Keys are shifted so the sub curve starts at index 0. Example: from 2, to 5 and keys
			// {1:a, 3:b, 4:c, 6:d} give {1:b, 2:c} over 3 intervals.
			map.put(entry.getKey() - from, entry.getValue());
		}

		return new SmartCurve<E>(intervals, map, this.nullValue);
	}

	/**
	 * Computes the same merged intervals and map as append without building a curve; both curves
	 * must be non-empty, because their first and last intervals are read directly.
	 */
	Bean2<List<Interval>, TreeMap<Integer, E>> getAppendInfo(CurveDescriptor<E> curve) {
		List<Interval> listA = getProfile().getIntervals();
		List<Interval> listB = curve.getProfile().getIntervals();

		if (listA.get(listA.size() - 1).getEnd().isAfter(listB.get(0).getStart())) {
			throw new IllegalArgumentException("To append 2 curves, the end of this"
					+ " curve must match the start of the parameter one : \n\n" + this + "\n\n" + curve);
		}

		List<Interval> listI = new ArrayList<Interval>(listA.size() + listB.size());
		listI.addAll(listA);

		boolean gap = false;

		if (!listA.get(listA.size() - 1).getEnd().equals(listB.get(0).getStart())) {
			listI.add(new Interval(listA.get(listA.size() - 1).getEnd(), listB.get(0).getStart()));
			gap = true;
		}

		listI.addAll(listB);

		TreeMap<Integer, E> map = new TreeMap<Integer, E>();
		map.putAll(this.mapValues);
		int offset = this.size();
		if (gap) {
			offset++;
		}
		// Every index of the other curve is read, so one that reads its own nullValue keeps it.
		for (int i = 0; i < curve.getProfile().size(); i++) {
			E value = curve.getValueAt(i);
			if (!Check.equals(value, nullValue)) {
				map.put(i + offset, value);
			}
		}

		return new Bean2<List<Interval>, TreeMap<Integer, E>>(listI, map);
	}

	SmartCurve<E> append(CurveDescriptor<E> curve) {
		if (this.isEmpty()) {
			// The other curve's profile and stored values are taken with this curve's nullValue,
			// so the other's unstored indices now read this curve's nullValue.
			return new SmartCurve<E>(curve, this.nullValue);
		}

		// An empty curve adds no interval, so the result keeps this curve's size.
		if (curve.isEmpty()) {
			return this.clone();
		}

		List<Interval> listA = getProfile().getIntervals();
		List<Interval> listB = curve.getProfile().getIntervals();

		// Overlapping curves are rejected, while touching or separated ones are accepted.
		if (listA.get(listA.size() - 1).getEnd().isAfter(listB.get(0).getStart())) {
			throw new IllegalArgumentException("To append 2 curves, the end of this"
					+ " curve must match the start of the parameter one : \n\n" + this + "\n\n" + curve);
		}

		List<Interval> listI = new ArrayList<Interval>(listA.size() + listB.size());
		listI.addAll(listA);

		boolean gap = false;

		// A gap is filled by one interval with no key, so it reads nullValue. Example: this curve
		// ends at 10:00 and the other starts at 12:00, so [10:00, 12:00) is inserted.
		if (!listA.get(listA.size() - 1).getEnd().equals(listB.get(0).getStart())) {
			listI.add(new Interval(listA.get(listA.size() - 1).getEnd(), listB.get(0).getStart()));
			gap = true;
		}

		listI.addAll(listB);

		TreeMap<Integer, E> map = new TreeMap<Integer, E>();
		map.putAll(this.mapValues);
		// The other curve's index i lands at i + size(), plus one after a gap. Example: size 3
		// with a gap puts its index 0 at key 4.
		int offset = this.size();
		if (gap) {
			offset++;
		}
		// Every index of the other curve is read, so one that reads its own nullValue keeps it.
		for (int i = 0; i < curve.getProfile().size(); i++) {
			E value = curve.getValueAt(i);
			// Values equal to this curve's nullValue are dropped, since they read the same without
			// a key.
			if (!Check.equals(value, nullValue)) {
				map.put(i + offset, value);
			}
		}

		return new SmartCurve<E>(listI, map, this.nullValue);
	}

	<F> SmartCurve<E> applyOperation(CurveDescriptor<F> curve, CurveOperator<E, F> co) {
		// Works on a clone, so this curve is unchanged; the other curve is read at the same
		// indices, so its intervals are taken as aligned with this one's, and results equal to
		// nullValue are removed by setValueAt.
		SmartCurve<E> res = this.clone();

		for (int idx = 0; idx < this.size(); idx++) {
			res.setValueAt(idx, co.compute(res.getValueAt(idx), curve.getValueAt(idx)));
		}
		return res;
	}

	void applyOperation(Operation<E> formula) {
		// Updates in place, because the iterator's entries write straight into this curve.
		for (Curve.Entry<E> entry : this) {
			entry.setValue(formula.apply(entry.getInterval(), entry.getValue()));
		}

	}

	<F> DequeRegularCurve<F> toOldCurve(Convertor<E, F> converter) {
		// The result is built from a unit and a start date, which only a StrictCurveProfile
		// supplies.
		if (!(profile instanceof StrictCurveProfile)) {
			throw new IllegalArgumentException("Expected a StrictCurveProfile, got a " + profile.getClass());
		}

		StrictCurveProfile scp = (StrictCurveProfile) profile;

		// Every index is converted, including those reading nullValue, so the result is dense.
		List<F> v = new ArrayList<F>(this.size());
		for (int i = 0; i < this.size(); i++) {
			v.add(converter.to(this.getValueAt(i)));
		}
		@SuppressWarnings("unchecked")
		F[] array = (F[]) v.toArray();

		return new DequeRegularCurve<F>(scp.getUnit(), scp.getStartDate(), array);
	}

	int getCount(E value) {
		if (Check.equals(value, nullValue)) {
			// Unstored indices all read nullValue. Example: size 10 with 3 stored values gives 7.
			return this.size() - this.mapValues.size();
		}

		int nb = 0;
		for (E v : mapValues.values()) {
			if (v.equals(value)) {
				nb++;
			}
		}
		return nb;
	}

	protected boolean isValueAt(int index) {
		// True only for indices with a stored value; an index that reads nullValue returns false.
		return mapValues.containsKey(index);
	}

	// The returned array is an Object[] at runtime, whatever E is
	E[] getArrayValues() {
		return (E[]) getListValues().toArray();
	}

	List<E> getListValues() {
		List<E> list = new ArrayList<E>(this.size());
		for (int i = 0; i < size(); i++) {
			list.add(getValueAt(i));
		}
		return list;
	}
}
