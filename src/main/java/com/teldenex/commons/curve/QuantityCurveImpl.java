/*
 * Adapts a DequeRegularCurve of doubles, held by the superclass as curve, to the QuantityCurve
 * interface. Queries and the set methods forward straight to that wrapped curve, so setters change
 * it in place. Operations that yield a curve (adding, multiplying, aggregating, appending,
 * restricting, applying formulas or operations) get a new DequeRegularCurve from the wrapped curve
 * or a curve processor and wrap it in a fresh instance. clone does the same with a clone of the
 * wrapped curve.
 */
package com.teldenex.commons.curve;

import com.teldenex.commons.curve.aggregator.Aggregator;
import com.teldenex.commons.unit.time.TimeUnit;

import java.util.Iterator;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Interval;

class QuantityCurveImpl extends AbstractStrictCurve<Double> implements QuantityCurve {
	
	QuantityCurveImpl(DequeRegularCurve<Double> c) {
		super(c);
	}
	
	
	@Override
	public QuantityCurveImpl clone() {
		return new QuantityCurveImpl(curve.clone());
	}


	@Override
	public TimeUnit getUnit() {
		return  curve.getUnit();
	}


	@Override
	public List<Interval> getIntervals() {
		return curve.getIntervals();
	}


	int trimAfter(DateTime date) {
		return curve.trimAfter(date);
	}




	@Override
	public Iterator<StrictCurve.Entry<Double>> iterator() {
		return curve.iterator();
	}


	@Override
	public void set(Interval itv, Double value) {
		curve.setValue(itv, value);
	}


	@Override
	public void set(DateTime dt, Double value) {
		curve.setValueByStart(dt, value);
	}


	@Override
	public List<Interval> getMergedIntervals(Double value) {
		return curve.getMergedIntervals(value);
	}


	/**
	 * Any QuantityCurve can be compared, since only size and the iterator are used. Curves are
	 * equal when they have the same number of entries and each pair, taken in iteration order, has
	 * the same start, end and value.
	 */
	@Override
	public boolean equals(Object o) {
		if (!( o instanceof QuantityCurve) ) return false;
		QuantityCurve cc = ( QuantityCurve)o;
		// Checking sizes first lets the loop advance both iterators together without running past
		// the end of the other one.
		if (cc.size() != size()) return false;
		Iterator<StrictCurve.Entry<Double>> thisIter = this.iterator();
		Iterator<StrictCurve.Entry<Double>> iter = cc.iterator();
		while (thisIter.hasNext()) {
			StrictCurve.Entry<Double> thisEntry = thisIter.next();
			StrictCurve.Entry<Double> entry = iter.next();
			if (!thisEntry.equals(entry)) return false;
			if (!thisEntry.getValue().equals(entry.getValue())) return false;
		}
		return true;
	}

	
	@Override
	public String toString() {
		return curve.toString();
	}


	/**
	 * Unlike the other add methods, this changes the curve in place and returns nothing: it looks
	 * up the existing entry for the interval and overwrites its value.
	 */
	@Override
	public void add(Interval interval, Double value) {
		curve.getEntry(interval).setValue(value);
	}


	protected DequeRegularCurve<Double> getCurve() {
		return curve;
	}


	@Override
	public QuantityCurve add(QuantityCurve pcurve) {
		// The argument must be a QuantityCurveImpl, or the cast throws ClassCastException. Its
		// intervals must also match this curve's, or an IllegalArgumentException naming both
		// curves is thrown before anything is added.
		QuantityCurveImpl qc = (QuantityCurveImpl) pcurve;
		if (!qc.getCurve().hasSameIntervals(getCurve())) {
			throw new IllegalArgumentException("Curves have not the same structure : " + this + " / " + pcurve);
		}
		return new QuantityCurveImpl(new CurveProcessor().addDoubleCurves(curve, qc.getCurve()));
	}

	
	@Override
	public QuantityCurve multiply(double value) {
		return new QuantityCurveImpl(this.processor.multiplyDoubleCurve(this.getCurve(), value));
	}


	public void setValue(double value, IntervalOperator op, Interval itv) {
		curve.setValue(value, itv, op);
	}


	@Override
	public QuantityCurve multiply(StrictCurve<? extends Number> c) {
		return new QuantityCurveImpl(this.processor.multiplyDoubleCurve(curve, c));
	}


	@Override
	public QuantityCurve aggregate(TimeUnit unit, Aggregator<Double> aggregator) {
		return new QuantityCurveImpl(curve.aggregate(unit, aggregator));
	}


	@Override
	public QuantityCurve append(StrictCurve<Double> pCurve) {
		// The other curve's entries are appended together with that curve's own unit, and the
		// wrapped curve builds the joined result.
		DequeRegularCurve<Double> drc = curve.append(pCurve.getUnit(), pCurve.getEntries());
		return new QuantityCurveImpl(drc);
	}


	@Override
	public DateTime getEndDate() {
		return curve.getEndDate();
	}


	@Override
	public List<StrictCurve.Entry<Double>> getEntries() {
		return curve.getEntries();
	}


	@Override
	public Double getEntry(DateTime date) {
		return curve.getEntryValue(date);
	}


	@Override
	public List<Double> getEntryValues() {
		return curve.getEntryValues();
	}


	@Override
	public DateTime getStartDate() {
		return curve.getStartDate();
	}


	@Override
	public boolean hasSameStructure(StrictCurve<Double> pCurve) {
		// Only the interval lists are compared, so two curves on the same intervals but with
		// different values have the same structure.
		return getIntervals().equals(pCurve.getIntervals());
	}




	@Override
	public QuantityCurve subCurve(Interval interval) {
		return new QuantityCurveImpl(curve.subCurve(interval));
	}


	@Override
	public QuantityCurve applyFormula(Formula<Double> f) {
		return new QuantityCurveImpl(curve.applyFormula(f));
	}

	
	@Override
	public <F> QuantityCurve applyOperation(StrictCurve<F> c, CurveOperator<Double, F> co) {
		// Only the other curve's values, in order, are handed to the wrapped curve; its intervals
		// are not checked here.
		return new QuantityCurveImpl(curve.applyOperation(c.getEntryValues(),  co));
	}


	@Override
	public QuantityCurve add(double value) {
		return new QuantityCurveImpl(this.processor.add(curve,  value));
	}


	@Override
	public QuantityCurveImpl subCurve(Interval interval, Double defaultValue) {
		return new QuantityCurveImpl(curve.subCurve(interval, defaultValue));
	}

}
