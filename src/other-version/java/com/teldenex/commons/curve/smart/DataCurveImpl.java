/*
 * Generic data curve around one SmartCurve, which is passed to the superclass and also kept as
 * crv. Reads and writes go straight to crv. clone and subCurve return new wrappers, and equals and
 * hashCode depend only on crv.
 */
package com.teldenex.commons.curve.smart;

import com.teldenex.commons.curve.Curve;

import java.util.Comparator;
import java.util.List;

public class DataCurveImpl<E> extends AbstractSimpleCurve<E> implements DataCurve<E>, Cloneable {
    private final SmartCurve<E> crv;

    DataCurveImpl(SmartCurve<E> smartCurve) {
        super(smartCurve);
        this.crv = smartCurve;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("SmartCurve (").append(size()).append(") :");
        // StringBuilder.append(Object) prints a null value as "null".
        for (Curve.Entry<E> entry : this) {
            sb.append("\n\t").append(entry.getInterval().getStart()).append("\t")
                    .append(entry.getInterval().getEnd()).append("\t:\t").append(entry.getValue());
        }
        return sb.toString();
    }


    /**
     * The copy depends on crv.clone; the new wrapper holds the cloned SmartCurve.
     */
    public DataCurveImpl<E> clone() {
        return new DataCurveImpl<E>(crv.clone());
    }

    public SimpleCurve.Entry<E> getMaxEntry(Comparator<SimpleCurve.Entry<E>> comparator) {
        return crv.getMaxEntry(comparator);
    }

    public E getMaxValue(Comparator<E> comparator) {
        return crv.getMaxValue(comparator);
    }

    public E getValueAt(int index) {
        return crv.getValueAt(index);
    }

    /**
     * Changes the wrapped curve in place, so clones made earlier keep their own values.
     */
    public void setValueAt(int index, E value) {
        crv.setValueAt(index, value);
    }

    @Override
    public List<Curve.Entry<E>> getEntriesList() {
        return crv.getEntriesList();
    }

    @Override
    public DataCurveImpl<E> subCurve(int startingIndex, int endIndex) {
        return new DataCurveImpl<E>(crv.subCurve(startingIndex, endIndex));
    }

    @Override
    public int hashCode() {
        return crv.hashCode();
    }

    /**
     * Any DataCurveImpl, including a DetailedCapacityCurveImpl, is equal when its SmartCurve is
     * equal; the generic cast is unchecked.
     */
    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DataCurveImpl)) {
            return false;
        }
        DataCurveImpl<E> obj = (DataCurveImpl<E>) o;
        return crv.equals(obj.crv);
    }

    @Override
    public List<SimpleCurve.Entry<E>> getNotNullEntries() {
        return crv.getNotNullEntries();
    }

}
