package com.teldenex.commons.curve.smart;

import com.teldenex.commons.curve.Curve;

import java.util.Comparator;
import java.util.List;

/**
 * This class contains a wrapper that delegates all implemented methods to the
 * underlying SmartCurve.
 */
public class DataCurveImpl<E> extends AbstractSimpleCurve<E> implements DataCurve<E>, Cloneable {

	/**
	 * This is the same SmartCurve passed to super, kept with its SmartCurve type for the delegated
	 * calls.
	 */
	private final SmartCurve<E> crv;

	DataCurveImpl(SmartCurve<E> dc) {
		super(dc);
		this.crv = dc;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("SmartCurve (").append(size()).append(") :");
		for (Curve.Entry<E> entry : this) {
			sb.append("\n\t").append(entry.getInterval().getStart()).append("\t").append(entry.getInterval().getEnd())
					.append("\t:\t").append(entry.getValue());
		}
		return sb.toString();
	}

	@Override
	public DataCurveImpl<E> clone() {
		// Wraps a clone of the SmartCurve rather than this one's SmartCurve.
		return new DataCurveImpl<E>(crv.clone());
	}

	@Override
	public SimpleCurve.Entry<E> getMaxEntry(Comparator<SimpleCurve.Entry<E>> comparator) {
		return crv.getMaxEntry(comparator);
	}

	@Override
	public E getMaxValue(Comparator<E> comparator) {
		return crv.getMaxValue(comparator);
	}

	@Override
	public E getValueAt(int index) {
		return crv.getValueAt(index);
	}

	@Override
	public void setValueAt(int index, E value) {
		crv.setValueAt(index, value);
	}

	@Override
	public List<Curve.Entry<E>> getEntriesList() {
		return crv.getEntriesList();
	}

	@Override
	public DataCurveImpl<E> subCurve(int startingIndex, int endIndex) {
		// Wraps the SmartCurve's sub-curve in a new DataCurveImpl.
		return new DataCurveImpl<E>(crv.subCurve(startingIndex, endIndex));
	}

	@Override
	public int hashCode() {
		// Equality and hashing both depend only on the wrapped SmartCurve.
		return crv.hashCode();
	}

	@Override
	public boolean equals(Object o) {
		// Only another DataCurveImpl can be equal, even if a different DataCurve holds the same
		// data.
		if (!(o instanceof DataCurveImpl<?>))
			return false;
		DataCurveImpl<?> obj = (DataCurveImpl<?>) o;
		return crv.equals(obj.crv);
	}
}
