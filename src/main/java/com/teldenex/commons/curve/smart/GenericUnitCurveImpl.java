/*
 * Wraps a SmartUnitCurve for any Unit type. The constructor hands it to AbstractSimpleCurve and
 * also keeps it, typed, as unitCurve. Operations that produce a curve (add, subCurve, cumulate,
 * decumulate, merge) call unitCurve and wrap the result in a new GenericUnitCurveImpl. Index
 * access, maximum lookups and entry lists go through the inherited curve field instead, and
 * setValueAt writes through it.
 */
package com.teldenex.commons.curve.smart;

import com.teldenex.commons.curve.Curve;
import com.teldenex.commons.curve.aggregator.SmartAggregator;
import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.unit.Unit;

import java.util.Comparator;
import java.util.List;

import org.joda.time.Interval;

public class GenericUnitCurveImpl<E extends Unit<E>> extends AbstractSimpleCurve<E> implements GenericUnitCurve<E>, Cloneable {


	/**
	 * Kept with its SmartUnitCurve type so that add, sum, cumulate and merge can be called without
	 * a cast.
	 */
	private final SmartUnitCurve<E> unitCurve;

	GenericUnitCurveImpl(SmartUnitCurve<E> dc) {
		super(dc);
		this.unitCurve = dc;
	}

	@Override
	public GenericUnitCurveImpl<E> add(GenericUnitCurve<E> sac) {
		return new GenericUnitCurveImpl<E>(unitCurve.add(sac));
	}

	@Override
	public String toString() {
		// The text is a header "SmartCurve (n) :", then one line per entry holding start, end and
		// value, separated by tabs.
		StringBuilder sb = new StringBuilder("SmartCurve (").append(this.size()).append(") :");

		for (Curve.Entry<E> entry : this) {
			sb.append("\n\t").append(entry.getInterval().getStart()).append("\t").append(entry.getInterval().getEnd()).append("\t:\t").append(entry.getValue());
		}

		return sb.toString();
	}

	public GenericUnitCurveImpl<E> clone() {
		// The clone gets a new SmartUnitCurve built around curve.clone(), inside a new wrapper.
		return new GenericUnitCurveImpl<E>(new SmartUnitCurve<E>(curve.clone()));
	}

	@Override
	public GenericUnitCurveImpl<E> subCurve(Interval interval, SmartAggregator<E> aggregator) {
		return new GenericUnitCurveImpl<E>(new SmartUnitCurve<E>(unitCurve.subCurve(interval, aggregator)));
	}

	public SimpleCurve.Entry<E> getMaxEntry(Comparator<SimpleCurve.Entry<E>> comparator) {
		return curve.getMaxEntry(comparator);
	}

	public E getMaxValue(Comparator<E> comparator) {
		return curve.getMaxValue(comparator);
	}

	public E getValueAt(int index) {
		return curve.getValueAt(index);
	}

	/**
	 * Changes the point at index in place, on the curve this object wraps.
	 */
	public void setValueAt(int index, E value) {
		curve.setValueAt(index, value);
	}

	@Override
	public List<com.teldenex.commons.curve.Curve.Entry<E>> getEntriesList() {
		return curve.getEntriesList();
	}

	public List<SimpleCurve.Entry<E>> getSmartEntriesList() {
		return curve.getSmartEntriesList();
	}

	public List<SimpleCurve.Entry<E>> getNotNullEntries() {
		return this.unitCurve.getNotNullEntries();
	}

	public E maxValue() {
		return this.unitCurve.maxValue();
	}

	@Override
	public E sum() {
		return this.unitCurve.sum();

	}

	@Override
	public GenericUnitCurveImpl<E> subCurve(int startingIndex, int endIndex) {
		// Which indices are included is decided by SmartUnitCurve.subCurve(int, int).
		return new GenericUnitCurveImpl<E>(new SmartUnitCurve<E>(unitCurve.subCurve(startingIndex, endIndex)));
	}

	@Override
	public GenericUnitCurveImpl<E> subCurve(Interval interval) {
		// Delegates with a null aggregator, so the behaviour without one is whatever
		// SmartUnitCurve.subCurve does in that case.
		return subCurve(interval, null);
	}

	@Override
	public SimpleCurve.Entry<E> getMaxEntry() {
		return this.unitCurve.getMaxEntry();
	}

	@Override
	public GenericUnitCurveImpl<E> cumulate() {
		// cumulate and decumulate each return a new wrapper around the curve that unitCurve
		// produces.
		return new GenericUnitCurveImpl<E>(this.unitCurve.cumulate());
	}

	@Override
	public GenericUnitCurveImpl<E> decumulate() {
		return new GenericUnitCurveImpl<E>(this.unitCurve.decumulate());
	}

	@Override
	public GenericUnitCurveImpl<E> merge() {
		return new GenericUnitCurveImpl<E>(this.unitCurve.merge());
	}

	@Override
	public GenericUnitCurveImpl<E> merge(CurveProfile profile) {
		return new GenericUnitCurveImpl<E>(this.unitCurve.merge(profile));
	}

}
