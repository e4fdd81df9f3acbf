/*
 * Wraps the SmartCurve held in the inherited curve field and forwards lookups, writes, max
 * searches and slicing to it. Slicing and cloning rewrap the SmartCurve results in new
 * DataCurveImpl instances, so callers keep the DataCurve type. Equality and hashing both come from
 * the wrapped SmartCurve.
 */
package com.teldenex.commons.curve.smart;

import com.teldenex.commons.curve.Curve;

import java.util.Comparator;
import java.util.List;

/**
 * This class contains a wrapper that delegates all implemented methods to the
 * underlying SmartCurve.
 */
public class DataCurveImpl<E> extends AbstractSimpleCurve<E> implements DataCurve<E>, Cloneable {

	DataCurveImpl(SmartCurve<E> dc) {
		super(dc);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("SmartCurve (").append(size()).append(") :");
		// Iterates this curve itself, printing one line per entry with its interval start, end and
		// value.
		for (Curve.Entry<E> entry : this) {
			sb.append("\n\t").append(entry.getInterval().getStart()).append("\t").append(entry.getInterval().getEnd())
					.append("\t:\t").append(entry.getValue());
		}
		return sb.toString();
	}

	@Override
	public DataCurveImpl<E> clone() {
		// The copy is as deep as SmartCurve.clone makes it; the new wrapper shares nothing else
		// with this one.
		return new DataCurveImpl<E>(curve.clone());
	}

	@Override
	public SimpleCurve.Entry<E> getMaxEntry(Comparator<SimpleCurve.Entry<E>> comparator) {
		return curve.getMaxEntry(comparator);
	}

	@Override
	public E getMaxValue(Comparator<E> comparator) {
		return curve.getMaxValue(comparator);
	}

	@Override
	public E getValueAt(int index) {
		return curve.getValueAt(index);
	}

	@Override
	public void setValueAt(int index, E value) {
		// Writes go straight into the wrapped SmartCurve, so any other holder of that same
		// SmartCurve sees them.
		curve.setValueAt(index, value);
	}

	@Override
	public List<Curve.Entry<E>> getEntriesList() {
		return curve.getEntriesList();
	}

	@Override
	public DataCurveImpl<E> subCurve(int startingIndex, int endIndex) {
		return new DataCurveImpl<E>(curve.subCurve(startingIndex, endIndex));
	}

	@Override
	public int hashCode() {
		return curve.hashCode();
	}

	@Override
	public boolean equals(Object o) {
		// Equal only to another DataCurveImpl over an equal SmartCurve; other DataCurve
		// implementations never compare equal.
		if (!(o instanceof DataCurveImpl<?>))
			return false;
		DataCurveImpl<?> obj = (DataCurveImpl<?>) o;
		return curve.equals(obj.curve);
	}
}
