/*
 * Base for curves of Unit values. It forwards most calls to one SmartUnitCurve, which it passes to
 * the superclass and also keeps typed as unitCurve. Methods returning a curve wrap the
 * SmartUnitCurve result into the concrete type through the Instanciator. setValueAt, add(Interval,
 * E), override and applyOperation(Operation) change the wrapped curve in place, while the others
 * return a new wrapper. The default aggregator and nullValue fill in whenever a caller supplies
 * neither.
 */
package com.teldenex.commons.curve.smart;

import com.teldenex.commons.curve.Curve;
import com.teldenex.commons.curve.CurveOperator;
import com.teldenex.commons.curve.aggregator.SmartAggregator;
import com.teldenex.commons.curve.operation.Operation;
import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.unit.Unit;

import java.util.Comparator;
import java.util.List;

import org.joda.time.Interval;
import org.joda.time.base.BaseDateTime;

/**
 * @param <E> Unit
 * @param <C> Unit Curve
 * @param <I> Unit Curve of this type
 */
abstract class AbstractUnitCurve<E extends Unit<E>, I extends CurveDescriptor<E>, C extends I> extends AbstractSimpleCurve<E> {
    /**
     * The same object the superclass receives, held with its SmartUnitCurve type for unit-specific
     * operations.
     */
    protected final SmartUnitCurve<E> unitCurve;
    /**
     * Turns a SmartUnitCurve into the concrete curve type C and supplies the type test used by
     * equals.
     */
    private final Instanciator<C, E> instanciator;
    /**
     * Used by subCurve(Interval), add(Interval, E), override and convert(CurveProfile) to spread
     * or resample values.
     */
    private final SmartAggregator<E> defaultAggregator;
    /**
     * Given to every rewrapped SmartUnitCurve and to cumulate. sum falls back to a clone of it.
     */
    private final E nullValue;

    AbstractUnitCurve(SmartUnitCurve<E> smartCurve, SmartAggregator<E> aggregator, E nullValue, Instanciator<C, E> instanciator) {
        super(smartCurve);
        this.unitCurve = smartCurve;
        this.defaultAggregator = aggregator;
        this.nullValue = nullValue;
        this.instanciator = instanciator;
    }

    /**
     * Based only on unitCurve, matching equals.
     */
    @Override
    public int hashCode() {
        return unitCurve.hashCode();
    }

    public E maxValue() {
        return unitCurve.maxValue();
    }

    public E minValue() {
        return unitCurve.minValue();
    }

    public List<Curve.Entry<E>> getEntriesList() {
        return curve.getEntriesList();
    }

    public List<SimpleCurve.Entry<E>> getSmartEntriesList() {
        return curve.getSmartEntriesList();
    }

    public List<SimpleCurve.Entry<E>> getNotNullEntries() {
        return unitCurve.getNotNullEntries();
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

    public void setValueAt(int index, E value) {
        curve.setValueAt(index, value);
    }

    public SimpleCurve.Entry<E> getMaxEntry() {
        return unitCurve.getMaxEntry();

    }

    /**
     * Declared to return I, but built by the Instanciator, so the result is of the concrete type
     * C.
     */
    @Override
    public I clone() {
        return instanciator.create(unitCurve.clone());
    }

    public C subCurve(int startingIndex, int endIndex) {
        return instanciator.create(new SmartUnitCurve<E>(unitCurve.subCurve(startingIndex, endIndex), nullValue));
    }

    public C subCurve(Interval interval, SmartAggregator<E> aggregator) {
        return instanciator.create(new SmartUnitCurve<E>(unitCurve.subCurve(interval, aggregator), nullValue));
    }

    public C subCurve(Interval interval) {
        return subCurve(interval, defaultAggregator);
    }

    public C cumulate() {
        return instanciator.create(unitCurve.cumulate(nullValue));
    }

    public C decumulate() {
        return instanciator.create(unitCurve.decumulate());
    }

    public C append(I otherCurve) {
        return instanciator.create(new SmartUnitCurve<E>(unitCurve.append(otherCurve), nullValue));
    }

    /**
     * Spreads value over interval into this curve in place, using the default aggregator.
     */
    public void add(Interval interval, E value) {
        unitCurve.dilute(interval, value, defaultAggregator);
    }

    /**
     * @return the summ of all the values is this curve.
     */
    public E sum() {
        // A null sum is replaced by a fresh clone of nullValue, not the shared instance.
        E sum = unitCurve.sum();
        if (sum == null) {
            return nullValue.clone();
        } else {
            return sum;
        }
    }

    public I add(I sac) {
        return instanciator.create(unitCurve.add(sac));
    }

    public I substract(I sac) {
        return instanciator.create(unitCurve.substract(sac));
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("SmartCurve (").append(size()).append(") :");
        for (Curve.Entry<E> entry : unitCurve) {
            sb.append("\n\t").append(entry.getInterval().getStart()).append("\t")
                    .append(entry.getInterval().getEnd()).append("\t:\t").append(entry.getValue().toString());
        }
        return sb.toString();
    }

    public C convert(CurveProfile profile) {
        return convert(profile, defaultAggregator, nullValue);
    }

    /**
     * The resampling is done by unitCurve.convert with the given aggregator.
     */
    protected C convert(CurveProfile profile, SmartAggregator<E> aggregator, E defaultValue) {
        return instanciator.create(unitCurve.convert(profile, aggregator));
    }

    /**
     * The Instanciator's type test runs first, so only curves of the same concrete type are
     * compared; they are then compared by their wrapped curves.
     */
    @Override
    public boolean equals(Object o) {
        if (!instanciator.isInstanceOf(o)) {
            return false;
        }
        return unitCurve.equals(((AbstractUnitCurve) o).unitCurve);
    }

    /**
     * Changes this curve in place, unlike the overload below, which combines this curve with qc
     * through the operator into a new curve.
     */
    public void applyOperation(Operation<E> f) {
        unitCurve.applyOperation(f);
    }

    public <F extends Unit<F>> C applyOperation(final CurveDescriptor<F> qc, final CurveOperator<E, F> operator) {
        return instanciator.create(unitCurve.applyOperation(qc, operator));
    }

    public C add(I sac, CurveProfile profile) {
        return instanciator.create(unitCurve.add(sac, profile));
    }

    /**
     * Replaces the values over interval in place, using the default aggregator.
     */
    public void override(Interval interval, E value) {
        unitCurve.override(interval, value, defaultAggregator);
    }

    public int getCount(E value) {
        return unitCurve.getCount(value);
    }

    public C aggregate(CurveProfile aggregationCurveProfile) {
        return instanciator.create(unitCurve.aggregate(aggregationCurveProfile));
    }

    public C merge() {
        return instanciator.create(unitCurve.merge());
    }

    public C merge(CurveProfile profile) {
        return instanciator.create(unitCurve.merge(profile));
    }


    public C trim(BaseDateTime start, BaseDateTime end) {
        return instanciator.create(unitCurve.trim(start, end));
    }

    /**
     * Lets this base class create and recognise the concrete subclass without knowing it.
     */
    interface Instanciator<C, E extends Unit<E>> {
        C create(SmartUnitCurve<E> curve);

        boolean isInstanceOf(Object o);
    }
}
