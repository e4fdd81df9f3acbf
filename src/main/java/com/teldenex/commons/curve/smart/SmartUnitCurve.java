/*
 * Holds curves of unit values laid over the intervals of a CurveProfile, with values stored
 * sparsely in a TreeMap keyed by interval index and a nullValue used where an index has no stored
 * value. It provides arithmetic, accumulation, reshaping, aggregation and merging. Most operations
 * read through getValueAt and return a new SmartUnitCurve. The add, override and dilute methods
 * taking an Interval instead write into the receiver's own slots through setValueAt, and the
 * conversions rely on them. Binary operations on CurveDescriptors demand an equal profile.
 * aggregate and the range merge accept only a curve whose nullValue reports isNull.
 */
package com.teldenex.commons.curve.smart;

import com.teldenex.commons.bean.Bean2;
import com.teldenex.commons.check.Assert;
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

@SuppressWarnings("unchecked")
public class SmartUnitCurve<E extends Unit<E>> extends SmartCurve<E> {

	/**
	 * Gives each of the count slots its own clone of value, so slots never hold the same instance;
	 * a count of 0 yields an empty list.
	 */
	private static<E extends Unit<E>> ArrayList<E> createClones(E value, int count){
		ArrayList<E> res = new ArrayList<E>(count);
		for(int i=0;i<count;i++){
			res.add(value.clone());
		}
		return res;
	}
	
	SmartUnitCurve() {
		super();
	}

	SmartUnitCurve(CurveProfile cp, List<E> vals, E nullV) {
		super(cp, vals, nullV);
	}

	SmartUnitCurve(CurveProfile cp, TreeMap<Integer, E> vals, E nullV) {
		super(cp, nullV, vals);
	}

	SmartUnitCurve(E nullV, CurveProfile cp, E... vals) {
		super(nullV, cp, vals);
	}

	SmartUnitCurve(CurveDescriptor<E> sc, E nullV) {
		super(sc.getProfile(), nullV, new TreeMap<Integer, E>(sc.getValues()));
	}

	SmartUnitCurve(SmartCurve<E> sc) {
		super(sc.getProfile(), sc.nullValue, new TreeMap<Integer, E>(sc.getValues()));
	}

	/**
	 * Fills every interval of cp with a copy of value, cp.size() copies in all.
	 */
	SmartUnitCurve(CurveProfile cp, E value, E nullV) {
		super(cp, createClones(value, cp.size()), nullV);
	}
	
	/**
	 * value doubles as the nullValue, so the same object is both the fill source and the default.
	 */
	SmartUnitCurve(CurveProfile cp, E value) {
		this(cp, value, value);
	}

	SmartUnitCurve(List<Interval> listI, TreeMap<Integer, E> map, E nullV) {
		super(listI, map, nullV);
	}

	
	/**
	 * Returns null for an empty curve and nullValue when nothing is stored; otherwise it sums
	 * getValues().values().
	 */
	E sum(){
		if(isEmpty()){
			return null;
		}
		if(mapValues.isEmpty()){
			return nullValue;
		}
		return Units.sum(getValues().values());
	}
	
	/**
	 * The first value becomes the running max and later ones replace it only if strictly greater,
	 * so ties keep the earliest; an empty getValues() yields null.
	 */
	E maxValue(){
		E max = null;
		for(E value : getValues().values()){
			if(max==null){
				max = value;
			} else if(value.compareTo(max)>0){
				max = value;
			}
		}
		return max;
	}

	/**
	 * With a null-like default, only stored indexes can hold a non-null value, so it visits
	 * mapValues keys instead of every interval; a stored value that itself reports isNull is still
	 * listed in that branch.
	 */
	List<SimpleCurve.Entry<E>> getNotNullEntries(){
		List<SimpleCurve.Entry<E>> list = new LinkedList<SimpleCurve.Entry<E>>();
		if(isDefaultValueNull()){
			for(Map.Entry<Integer, E> entry : mapValues.entrySet()){
				list.add(getEntryAt(entry.getKey()));
			}
			return list;
		}
		for(SimpleCurve.Entry<E> entry : getSmartEntriesList()){
			if(entry.getValue().isNull())continue;
			list.add(entry);
		}
		return list;
	}
	
	/**
	 * Running total seeded with a clone of offset over every index 0..size()-1, e.g. values 2,3,4
	 * with offset 1 give 3,6,10.
	 */
	SmartUnitCurve<E> cumulate(E offset){
		E total = offset.clone();
		List<E> list = new ArrayList<E>(getValues().size());
		for(int i=0;i<size();i++){
			total = total.plus(getValueAt(i));
			list.add(total);
		}
		return new SmartUnitCurve<E>(getProfile(), list, nullValue);
	}
	
	/**
	 * The first value seeds the total, e.g. 2,3,4 give 2,5,9; an empty curve yields an empty list.
	 */
	SmartUnitCurve<E> cumulate(){
		E total = null;
		List<E> list = new ArrayList<E>(getValues().size());
		for(int i=0;i<size();i++){
			if(total==null){
				total = getValueAt(i);
			} else {
				total = total.plus(getValueAt(i));
			}
			list.add(total);
		}
		return new SmartUnitCurve<E>(getProfile(), list, nullValue);
	}
	
	/**
	 * Reverses cumulate(): index 0 is kept and each later index is its difference from the
	 * previous one, e.g. 2,5,9 give 2,3,4.
	 */
	SmartUnitCurve<E> decumulate(){
		List<E> list = new ArrayList<E>(size());
		for(int i=0;i<size();i++){
			if(i==0){
				list.add(getValueAt(0));
			}else{
				list.add(getValueAt(i).minus(getValueAt(i-1)));
			}
		}
		return new SmartUnitCurve<E>(getProfile(), list, nullValue);
	}
	
	@Override
	public SmartUnitCurve<E> clone() {
		// super.clone() goes through the descriptor constructor, which copies its values into a
		// new TreeMap under this nullValue.
		return new SmartUnitCurve<E>(super.clone(), nullValue);
	}

	/**
	 * Starts from a copy of the receiver's values and, for each index stored in c, adds the two
	 * values, or takes c's value alone where the receiver has none. Indexes stored only in the
	 * receiver pass through. E.g. {0:2,1:3} + {1:4,2:5} gives {0:2,1:7,2:5}.
	 */
	SmartUnitCurve<E> add(CurveDescriptor<E> c){
		if (c.isEmpty()) {
			return this.clone();
		}
		if (isEmpty()) {
			return new SmartUnitCurve<E>(c, nullValue);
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
				map.put(idx, entry.getValue());
			}
		}
		return new SmartUnitCurve<E>(profile, map, nullValue);
	}


	SmartUnitCurve<E> substract(CurveDescriptor<E> c){
		if (c.isEmpty()) {
			return this.clone();
		}
		// Nothing minus c is the negation of c.
		if (isEmpty()) {
			TreeMap<Integer, E> map = new TreeMap<Integer, E>();
			for (Map.Entry<Integer, E> entry : c.getValues().entrySet()) {
				// Only indexes stored in c get an entry; the rest stay unstored under the
				// receiver's nullValue.
				map.put(entry.getKey(), entry.getValue().multiply(-1));
			}
			return new SmartUnitCurve<E>(c.getProfile(), map, nullValue);
		}
		if (!c.getProfile().equals(getProfile())) {
			throw new IllegalArgumentException("Curves are not compatibles, they haven't the same profile");
		}
		CurveProfile profile = getProfile();
		TreeMap<Integer, E> map = new TreeMap<Integer, E>(values());
		for (Map.Entry<Integer, E> entry : c.getValues().entrySet()) {
			int idx = entry.getKey();
			if (isValueAt(idx)) {
				map.put(idx, getValueAt(idx).minus(entry.getValue()));
			} else {
				// With no value of its own, the result is nullValue minus c's value, e.g. a
				// nullValue of 0 and c's 5 give -5.
				map.put(idx, nullValue.minus(entry.getValue()));
			}
		}
		return new SmartUnitCurve<E>(profile, map, nullValue);
	}
	
	/**
	 * Each operand whose profile differs from newProfile is spread interval by interval through
	 * add(Interval, E); an operand already on newProfile is cloned or added index by index.
	 */
	SmartUnitCurve<E> add(CurveDescriptor<E> c, CurveProfile newProfile){
		// Every slot starts as a copy of nullValue, and the spread shares are added onto it.
		SmartUnitCurve<E> curve = new SmartUnitCurve<E>(newProfile, nullValue, nullValue);
		if(!getProfile().equals(curve.getProfile())){
			for(SimpleCurve.Entry<E> entry : this){
				curve.add(entry.getInterval(), entry.getValue());
			}
		} else {
			curve = this.clone();
		}
		if(!c.getProfile().equals(curve.getProfile())){
			for(SimpleCurve.Entry<E> entry : c){
				curve.add(entry.getInterval(), entry.getValue());
			}
		} else {
			curve = curve.add(c);
		}
		return curve;
	}
	
	/**
	 * The product is taken only at indexes stored in c; receiver indexes missing from c keep their
	 * own value, e.g. {0:2,1:3} times {1:4} gives {0:2,1:12}.
	 */
	SmartUnitCurve<E> multiply(CurveDescriptor<E> c) {
		if (c.isEmpty()) {
			return this.clone();
		}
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
			map.put(idx, getValueAt(idx).multiply(entry.getValue()));
		}
		return new SmartUnitCurve<E>(profile, map, nullValue);
	}
	
	<F extends Unit<F>> SmartUnitCurve<E> multiply(CurveDescriptor<F> c, Multiplicator<E, F> multiplicator){
		// Same scheme as multiply(CurveDescriptor), but multiplicator combines each E value with
		// c's F value at the same index.
		if (c.isEmpty()) {
			return this.clone();
		}
		if (isEmpty()) {
			return null;
		}
		if (!c.getProfile().equals(getProfile())) {
			throw new IllegalArgumentException("Curves are not compatibles, they haven't the same profile");
		}
		CurveProfile profile = getProfile();
		TreeMap<Integer, E> map = new TreeMap<Integer, E>(values());
		for (Map.Entry<Integer, F> entry : c.getValues().entrySet()) {
			int idx = entry.getKey();
			map.put(idx, multiplicator.multiply(getValueAt(idx), entry.getValue()));
		}
		return new SmartUnitCurve<E>(profile, map, nullValue);
	}
	
	/**
	 * The comparison uses a strict greater-than, so the earliest maximum wins.
	 */
	SmartCurve.SmartCurveEntry<E> getMaxEntry(){
		if(isEmpty()){
			return null;
		}
		// With a null-like default, unstored indexes hold nullValue, so index 0 is compared only
		// against stored entries; otherwise every index from 1 is scanned.
		if(isDefaultValueNull()){
			SmartCurve.SmartCurveEntry<E> max = getEntryAt(0);
			for(Map.Entry<Integer, E> entry : mapValues.entrySet()){
				if(entry.getValue().compareTo(max.getValue())>0){
					max = getEntryAt(entry.getKey());
				}
			}
			return max;
		} else {
			SmartCurve.SmartCurveEntry<E> max = getEntryAt(0);
			for(int i=1;i<(size());i++){
				if(getValueAt(i).compareTo(max.getValue())>0){
					max = getEntryAt(i);
				}
			}
			return max;
		}
	}

	
	/**
	 * For each profile slot touched by interval, aggregator.transform gets the slot, value and
	 * their overlap, and its result is added to the slot's current value.
	 */
	void add(Interval interval, E value, SmartAggregator<E> aggregator) {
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
	 * Splits value over the touched slots by duration. On a continuous span the ratio is overlap
	 * over the interval length: 8 over a 4h interval touching 1h and 3h of two slots gives 2 and
	 * 6. On a gapped span, total is the summed full durations of the touched slots and the ratio
	 * is overlap over that total.
	 */
	void add(Interval interval, E value){
		List<Integer> range = getProfile().getIntervalIndexRange(interval);
		double total=0;
		// total is gathered only for the gapped case; an empty range adds nothing to it and then
		// returns.
		boolean continuous = getProfile().isContinuousAt(interval);
		if(!continuous){
			for(int i : range){
				total += getProfile().getIntervalAt(i).toDurationMillis();
			}
		}
		if (range.isEmpty()) {
			return;
		}
		for (int i : range) {
			E v = getValueAt(i);
			Interval itv = getProfile().getIntervalAt(i);
			Interval overlap = interval.overlap(itv);
			double ratio = 1d;
			if(continuous){
				ratio = ((double)overlap.toDurationMillis())/ ((double) interval.toDurationMillis());
			} else {
				ratio = overlap.toDurationMillis()/total;
			}
			v = v.plus(value.multiply(ratio));
			setValueAt(i, v);
		}
	}
	
	
	/**
	 * aggregator.override receives the slot interval, its current value, the overlap and the new
	 * value, and its result replaces the slot's value outright.
	 */
	void override(Interval interval, E value, SmartAggregator<E> aggregator) {
		List<Integer> range = getProfile().getIntervalIndexRange(interval);
		if (range.isEmpty()) {
			return;
		}
		for (int i : range) {
			E V = getValueAt(i);
			Interval I = getProfile().getIntervalAt(i);
			Interval itv = interval.overlap(I);
			E v = aggregator.override(I, V, itv, value);
			setValueAt(i, v);
		}
	}

	
	/**
	 * Unlike add, transform receives the whole source interval, not the slot. A null overlap, as
	 * Joda returns for intervals that only touch, adds the full value.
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
			if (overlap != null) {
				v = v.plus(aggregator.transform(interval, value, overlap));
			} else {
				v = v.plus(value);
			}
			setValueAt(i, v);
		}
	}

	/**
	 * Clips interval to the profile's span, returning an empty SmartCurve when they do not overlap
	 * and a clone when the sub-profile equals the whole profile. Otherwise it copies the covered
	 * values, reindexes them from 0 and rescales the first and last values whose slots were cut.
	 */
	SmartCurve<E> subCurve(Interval interval, SmartAggregator<E> aggregator) {
		if (isEmpty()) {
			return new SmartCurve<E>();
		}
		CurveProfile cp = getProfile();
		Interval i = cp.getInterval().overlap(interval);
		if(i==null){
			return new SmartCurve<E>();
		} else {
			CurveProfile tcp = cp.subProfile(i);
			if(cp.equals(tcp)){
				return this.clone();
			}
			// sub profile
			int startIndex = cp.getIndexOfStart(i.getStart());
			int endIndex = cp.getIndexOfEnd(i.getEnd());
			// sub values from cp
			SortedMap<Integer, E> val = this.values().subMap(startIndex, endIndex+1);
			// offset back these values
			TreeMap<Integer, E> map = new TreeMap<Integer, E>();
			for(Map.Entry<Integer, E> entry : val.entrySet()){
				map.put(entry.getKey()-startIndex, entry.getValue());
			}
			// create a sub profile map
			SmartCurve<E> curve = new SmartCurve<E>(tcp, nullValue, map);
			// try to fix interval change at first value
			if(!cp.getIntervalAt(startIndex).getStart().equals(i.getStart()) && curve.isValueAt(0)){
				Assert.notNull(aggregator, "Aggregator");
				E value = aggregator.transform(cp.getIntervalAt(startIndex), curve.getValueAt(0), tcp.getIntervalAt(0));
				curve.setValueAt(0, value);
			}
			// try to fix interval change at last value
			Interval trunkSourceInterval = cp.getIntervalAt(endIndex);
			DateTime trunkEnd = i.getEnd();
			int end = tcp.getIntervals().size()-1;
			if(!trunkSourceInterval.getEnd().equals(trunkEnd) && curve.isValueAt(end)){
				Assert.notNull(aggregator, "Aggregator");
				E value = null;
				long newlastDuration = tcp.getIntervalAt(end).toDurationMillis();
				long oldLastDuration = trunkSourceInterval.toDurationMillis();
				if(newlastDuration<oldLastDuration){
					value = aggregator.transform(trunkSourceInterval, curve.getValueAt(curve.size()-1), tcp.getIntervalAt(curve.size()-1));
				} else {
					Interval oldI = cp.getIntervalAt(endIndex+1);
					E v = getValueAt(endIndex);
					Interval newI = new Interval(trunkEnd, trunkSourceInterval.getEnd());
					value = aggregator.transform(oldI, v, newI);
					value = getValueAt(endIndex).minus(value);
					value = curve.getValueAt(curve.size()-1).plus(value);
				}
				curve.setValueAt(end, value);
			}
			return curve;
		}
	}
	
	/**
	 * Narrows the return type with a cast, which throws ClassCastException if the inherited call
	 * returns a plain SmartCurve.
	 */
	@Override
	<F> SmartUnitCurve<E> applyOperation(CurveDescriptor<F> curve, CurveOperator<E,F> co){
		return (SmartUnitCurve<E>) super.applyOperation(curve, co);
	}
	
	/**
	 * An equal profile yields a clone; otherwise each entry is spread onto newProfile by the
	 * duration-proportional add(Interval, E).
	 */
	SmartUnitCurve<E> convert(CurveProfile newProfile, SmartAggregator<E> aggregator){
		if(getProfile().equals(newProfile)){
			return clone();
		}
		SmartUnitCurve<E> curve = new SmartUnitCurve<E>(newProfile, nullValue, nullValue);
		for(SimpleCurve.Entry<E> entry : this){
			curve.add(entry.getInterval(), entry.getValue());
		}
		return curve;
	}
	
	/**
	 * Like convert, but each entry goes through add(Interval, E, SmartAggregator), so the
	 * aggregator decides every slot's share.
	 */
	SmartUnitCurve<E> convertWithAggregator(CurveProfile newProfile, SmartAggregator<E> aggregator){
		if(getProfile().equals(newProfile)){
			return clone();
		}
		SmartUnitCurve<E> curve = new SmartUnitCurve<E>(newProfile, nullValue, nullValue);
		for(SimpleCurve.Entry<E> entry : this){
			curve.add(entry.getInterval(), entry.getValue(), aggregator);
		}
		return curve;
	}
	
	/**
	 * A null nullValue counts as not null-like.
	 */
	private boolean isDefaultValueNull(){
		if(nullValue==null){
			return false;
		}
		return nullValue.isNull();
	}
	
	/**
	 * One per target interval: range holds the source indexes it spans, innerStart and innerEnd
	 * track the lowest and highest stored index seen, and value holds their running sum.
	 */
	private static class Aggregate<E> {
		Range<Integer> range;
		int innerStart;
		int innerEnd;
		E value;
	}
	
	/**
	 * Sums the stored values inside each target interval, then spreads that sum back over the
	 * source slots from the first to the last stored index by duration. The result stays on the
	 * source profile. E.g. 2 at slot 1 and 4 at slot 3, all 1h, spread over three hours give
	 * 2,2,2.
	 */
	SmartUnitCurve<E> aggregate(CurveProfile aggregationCurveProfile){
		if(isEmpty()){
			return clone();
		}
		if(aggregationCurveProfile.isEmpty()){
			return clone();
		}
		if(!isDefaultValueNull()){
			throw new UnsupportedOperationException();
		}
		if(getProfile().equals(aggregationCurveProfile)){
			return clone();
		}
		CurveProfile cp = getProfile();
		List<Interval> list = aggregationCurveProfile.getIntervals();
		List<Aggregate<E>> aggregates = new ArrayList<Aggregate<E>>(list.size());
		TreeMap<Integer, E> values = new TreeMap<Integer, E>();
		for(Interval itv : list){
			Aggregate<E> a = new Aggregate<E>();
			aggregates.add(a);
			int s = getProfile().getIndexOfStart(itv.getStart());
			int e = getProfile().getIndexOfEnd(itv.getEnd());
			a.range = RangeFactory.createRange(s, e);
			// innerStart and innerEnd start swapped, so an aggregate that receives no stored index
			// usually keeps innerStart above innerEnd and is skipped below.
			a.innerStart = e;
			a.innerEnd = s;
			a.value = nullValue;
		}
		// min is the start index of the first target interval; stored keys before it are copied
		// unchanged.
		int min = aggregates.get(0).range.from();
		for(Map.Entry<Integer, E> entry : mapValues.entrySet()){
			Aggregate<E> a = getIndex(entry.getKey(), aggregates);
			// Values outside every aggregation interval, such as those before the first, are
			// copied unchanged.
			if(entry.getKey()<min || a==null){
				values.put(entry.getKey(), entry.getValue());
			} else {
				a.value =  a.value.plus(entry.getValue());
				a.innerStart = Math.min(a.innerStart, entry.getKey());
				a.innerEnd = Math.max(a.innerEnd, entry.getKey());
			}
		}
		for(Aggregate<E> a : aggregates){
			if(a.innerStart<=a.innerEnd){
				DateTime ds = cp.getIntervalAt(a.innerStart).getStart();
				DateTime de = cp.getIntervalAt(a.innerEnd).getEnd();
				double d = de.getMillis() - ds.getMillis();
				for(int i=a.innerStart;i<=a.innerEnd;i++){
					double id = cp.getIntervalAt(i).toDurationMillis();
					double ratio = id/d;
					E newValue = a.value.multiply(ratio);
					// Shares that report isNull are not stored, keeping the result sparse.
					if(!newValue.isNull()){
						values.put(i, newValue);
					}
				}
			}
		}
		return new SmartUnitCurve<E>(getProfile(), values, nullValue);
	}
	
	/**
	 * Returns the first aggregate whose range includes index, or null; on overlapping ranges the
	 * earlier one wins.
	 */
	private Aggregate<E> getIndex(int index, List<Aggregate<E>> list){
		for(Aggregate<E> a : list){
			if(RangeUtils.isIncludedIn(a.range, index)){
				return a;
			}
		}
		return null;
	}

	
	/**
	 * Merges the whole curve with a tolerance of 1e-05.
	 */
	SmartUnitCurve<E> merge(){
		return merge(null, 1e-05);
	}
	
	/**
	 * When profile starts later, the prefix up to the slot containing its start is kept unmerged.
	 * Each interval of profile is then merged separately and appended, so no merged run crosses a
	 * profile interval.
	 */
	SmartUnitCurve<E> merge(CurveProfile profile){
		SmartUnitCurve<E> suc = null;
		if(profile.getStartDate().isAfter(this.getProfile().getStartDate())){
			int index = this.getProfile().getIndexOfEnd(profile.getStartDate());
			suc = subCurve(0, index + 1);
		}
		for(Interval itv : profile.getIntervals()){
			int f = getProfile().getIndexOfStart(itv.getStart());
			int t = getProfile().getIndexOfEnd(itv.getEnd());
			Range<Integer> range = RangeFactory.createRange(f, t);
			SmartUnitCurve<E> slice = merge(range, 1e-05);
			if(suc==null){
				suc = slice;
			} else {
				suc = suc.append(slice);
			}
		}
		return suc;
	}
	
	@Override
	SmartUnitCurve<E> subCurve(int from, int to){
		List<Interval> intervals = this.getProfile().getIntervals().subList(from, to);
		SortedMap<Integer, E> subMap = mapValues.subMap(from, to);
		TreeMap<Integer, E> map = new TreeMap<Integer, E>();
		for(Map.Entry<Integer, E> entry : subMap.entrySet()){
			map.put(entry.getKey()-from, entry.getValue());
		}
		return new SmartUnitCurve<E>(intervals, map, nullValue);
	}
	
	/**
	 * Creates a merge of integer intervals that contain same value (with rounding)
	 */
	private SmartUnitCurve<E> merge(Range<Integer> range, double precision){
		// Walks the stored indexes in order. Adjacent stored slots of equal intensity join into
		// one interval with their summed value, and gaps of unstored slots become intervals with
		// no value. E.g. 1h slots 0..3 with {0:1,1:1,3:5} give intervals [0-1],[2],[3] with values
		// {0:2,2:5}.
		if (isEmpty()) {
			return this.clone();
		}
		if(!isDefaultValueNull()){
			throw new UnsupportedOperationException();
		}
		List<Interval> intervals = new LinkedList<Interval>();
		TreeMap<Integer, E> values = new TreeMap<Integer, E>();
		int last = -1; // last index without hole
		int begin = -1; // beginning index of current interval
		E sum = nullValue; // sum of values between begin and last
		
		SortedMap<Integer, E> subMap = null;
		if(range==null){
			subMap = mapValues;
		} else {
			subMap = mapValues.subMap(range.from(), range.to()+1);
		}
		
		int start = range==null ? 0 : range.from();
		for (Map.Entry<Integer, E> entry : subMap.entrySet()) {
			int current = entry.getKey();
			// case: no interval started in min -> create it
			if (last == -1) {
				// Unstored slots before the first stored index become one leading interval without
				// a value.
				if (current > start) {
					intervals.add(getInterval(start, current - 1));
				}
				begin = current;
				sum = getValueAt(current);
			} else if (current - last > 1) {
			// case: there is an hole between the last interval end and this one -> complete profile
				intervals.add(getInterval(begin, last));
				// Values are keyed by the new interval's position in the list, not by source
				// index.
				values.put(intervals.size() - 1, sum);
				intervals.add(getInterval(last + 1, current - 1));
				begin = current;
				sum = getValueAt(current);
			} else if (isSameIntensity(last, current, precision)) {
			// case: still no hole & same intensity of current interval -> sum of intensity values
				sum = sum.plus(getValueAt(current));
			} else {
			// case: still no hole but not same intensity 
			// -> end of last interval, put the sum as value for the last interval, create a new interval
				intervals.add(getInterval(begin, last));
				values.put(intervals.size() - 1, sum);
				begin = current;
				sum = getValueAt(current);
			}
			last = current;
		}
		// end is the last source index the merge must cover; if the last stored index stops short,
		// the rest becomes one trailing interval.
		int end = range==null ? size()-1 : range.to();
		if (last == end) {
			intervals.add(getInterval(begin, last));
			values.put(intervals.size() - 1, sum);
		} else {
			if (begin != -1) {
				intervals.add(getInterval(begin, last));
				values.put(intervals.size() - 1, sum);
			}
			// With no value in the range, the trailing interval is the whole range.
			intervals.add(getInterval(Math.max(start, last + 1), end));
		}
		CurveProfile profile = CurveProfileFactory.createSimpleCurveProfile(intervals);
		return new SmartUnitCurve<E>(profile, values, nullValue);
	}

	
	private Interval getInterval(int start, int end){
		DateTime s = getProfile().getIntervalAt(start).getStart();
		DateTime e = getProfile().getIntervalAt(end).getEnd();
		return new Interval(s,e);
	}
	
	
	/**
	 * Compares value per duration by scaling the second value by duration1/duration2, e.g. 2 on 1h
	 * and 4 on 2h give ratio 0.5, so 4 becomes 2 and matches within precision.
	 */
	private boolean isSameIntensity(int index1, int index2, double precision){
		double dratio = ((double) getProfile().getIntervalAt(index1).toDurationMillis()) / 
						((double) getProfile().getIntervalAt(index2).toDurationMillis());
		
		E a = getValueAt(index1);
		E b = getValueAt(index2).multiply(dratio);
		return a.equals(b, precision);
	}

	/**
	 * An empty receiver yields a copy of curve, and an empty curve yields a clone.
	 */
	SmartUnitCurve<E> append(SmartUnitCurve<E> curve){
		if(isEmpty()){
			return new SmartUnitCurve<E>(curve, nullValue);
		}
		if(curve.isEmpty()){
			return clone();
		}
		
		// getAppendInfo supplies the combined interval list (A) and the index-keyed values (B) for
		// the new curve.
		Bean2<List<Interval>,TreeMap<Integer,E>> info = getAppendInfo(curve);
		return new SmartUnitCurve<E>(info.getA(), info.getB(), nullValue);
	}
	
}
