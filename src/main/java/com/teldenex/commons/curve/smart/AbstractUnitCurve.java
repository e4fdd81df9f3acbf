/*
 * Adds arithmetic, resampling and aggregation on top of the delegating reads of
 * AbstractSimpleCurve for curves of unit values, carrying each one out on a SmartUnitCurve.
 * Operations that yield a new curve get a SmartUnitCurve back and hand it to the Instanciator,
 * which wraps it in the concrete subclass C. Operations returning void change the shared curve in
 * place. The default aggregator drives interval writes and resampling. The null value replaces an
 * empty sum and is passed whenever a result is rewrapped.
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

abstract class AbstractUnitCurve<E extends Unit<E>, I extends CurveDescriptor<E>, C extends I> extends
        AbstractSimpleCurve<E> {
    /**
     * Lets this generic base build and recognise its concrete subclass: create wraps a fresh
     * SmartUnitCurve, and isInstanceOf backs equals.
     */
    interface Instanciator<C, E extends Unit<E>> {
        C create(SmartUnitCurve<E> curve);

        boolean isInstanceOf(Object o);
    }

    /**
     * Same object as the inherited curve field, kept with its SmartUnitCurve type so unit
     * operations need no cast.
     */
    protected final SmartUnitCurve<E> unitCurve;
    private final Instanciator<C, E> instanciator;
    /**
     * Used by subCurve(Interval), add(Interval, E), override and convert(CurveProfile), where the
     * caller supplies no aggregator.
     */
    private final SmartAggregator<E> defaultAggregator;
    private final E nullValue;

    AbstractUnitCurve(final SmartUnitCurve<E> dc, final SmartAggregator<E> aggregator, final E nullValue,
            Instanciator<C, E> instanciator) {
        super(dc);
        this.unitCurve = dc;
        this.defaultAggregator = aggregator;
        this.nullValue = nullValue;
        this.instanciator = instanciator;
    }

    /**
     * Hashes only the wrapped curve, which matches equals, since equals also compares only the
     * wrapped curves.
     */
    @Override
    public int hashCode() {
        return this.unitCurve.hashCode();
    }

    public E maxValue() {
        return this.unitCurve.maxValue();
    }

    public List<Curve.Entry<E>> getEntriesList() {
        return this.curve.getEntriesList();
    }

    public List<SimpleCurve.Entry<E>> getSmartEntriesList() {
        return this.curve.getSmartEntriesList();
    }

    public List<SimpleCurve.Entry<E>> getNotNullEntries() {
        return this.unitCurve.getNotNullEntries();
    }

    public SimpleCurve.Entry<E> getMaxEntry(final Comparator<SimpleCurve.Entry<E>> comparator) {
        return this.curve.getMaxEntry(comparator);
    }

    public E getMaxValue(final Comparator<E> comparator) {
        return this.curve.getMaxValue(comparator);
    }

    public E getValueAt(final int index) {
        return this.curve.getValueAt(index);
    }

    public void setValueAt(final int index, final E value) {
        this.curve.setValueAt(index, value);
    }

    public SimpleCurve.Entry<E> getMaxEntry() {
        return this.unitCurve.getMaxEntry();
    }

    @Override
    @SuppressWarnings("unchecked")
    public I clone() {
        return this.instanciator.create(this.unitCurve.clone());
    }

    /**
     * Results of both subCurve forms and of append are rewrapped in a SmartUnitCurve carrying this
     * curve's null value before the instanciator wraps them.
     */
    @SuppressWarnings("unchecked")
    public C subCurve(final int startingIndex, final int endIndex) {
        return this.instanciator.create(new SmartUnitCurve<E>(this.unitCurve.subCurve(startingIndex, endIndex),
                this.nullValue));
    }

    @SuppressWarnings("unchecked")
    public C subCurve(final Interval interval, SmartAggregator<E> aggregator) {
        return this.instanciator.create(new SmartUnitCurve<E>(this.unitCurve.subCurve(interval, aggregator),
                this.nullValue));
    }

    public C subCurve(final Interval interval) {
        return this.subCurve(interval, this.defaultAggregator);
    }

    @SuppressWarnings("unchecked")
    public C cumulate() {
        return this.instanciator.create(this.unitCurve.cumulate(this.nullValue));
    }

    @SuppressWarnings("unchecked")
    public C decumulate() {
        return this.instanciator.create(this.unitCurve.decumulate());
    }

    @SuppressWarnings("unchecked")
    public C append(final I otherCurve) {
        return this.instanciator.create(new SmartUnitCurve<E>(this.unitCurve.append(otherCurve), this.nullValue));
    }

    /**
     * Writes in place: dilute spreads the value over the interval through the default aggregator.
     */
    public void add(final Interval interval, final E value) {
        this.unitCurve.dilute(interval, value, this.defaultAggregator);
    }

    /**
     * When the wrapped curve yields no sum, a clone of the null value is returned instead of null,
     * so callers do not get the shared instance itself.
     */
    public E sum() {
        final E sum = this.unitCurve.sum();

        if (sum == null)
            return nullValue.clone();
        else
            return sum;
    }

    @SuppressWarnings("unchecked")
    public I add(final I sac) {
        return this.instanciator.create(this.unitCurve.add(sac));
    }

    @SuppressWarnings("unchecked")
    public I substract(final I sac) {
        return this.instanciator.create(this.unitCurve.substract(sac));
    }

    /**
     * Prints a header with the entry count, then one line per entry with start, end and value
     * separated by tabs, e.g. "SmartCurve (2) :" followed by two such lines.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("SmartCurve (").append(this.size()).append(") :");
        for (final Curve.Entry<E> entry : this.unitCurve) {
            sb.append("\n\t")
                    .append(entry.getInterval().getStart())
                    .append("\t")
                    .append(entry.getInterval().getEnd())
                    .append("\t:\t")
                    .append(entry.getValue().toString());
        }
        return sb.toString();
    }

    /**
     * Resamples onto the given profile through the default aggregator.
     */
    @SuppressWarnings("unchecked")
    // TODO: check the nullValue vs defaultAggregator & aggregator contract
    public C convert(final CurveProfile profile) {
        return this.convert(profile, this.defaultAggregator, this.nullValue);
    }

    @SuppressWarnings("unchecked")
    protected C convert(final CurveProfile profile, final SmartAggregator<E> aggregator, final E defaultValue) {
        return this.instanciator.create(this.unitCurve.convert(profile, aggregator));
    }

    /**
     * Only objects accepted by the instanciator, i.e. of the same concrete curve class, can be
     * equal; the cast relies on isInstanceOf admitting only subclasses of this base.
     */
    @Override
    public boolean equals(Object o) {
        if (!this.instanciator.isInstanceOf(o))
            return false;
        return this.unitCurve.equals(((AbstractUnitCurve<?, ?, ?>) o).unitCurve);
    }

    /**
     * Changes values in place, unlike the two-argument applyOperation, which returns a new wrapped
     * curve.
     */
    public void applyOperation(final Operation<E> f) {
        this.unitCurve.applyOperation(f);
    }

    public <F extends Unit<F>> C applyOperation(final CurveDescriptor<F> qc, final CurveOperator<E, F> op) {
        return this.instanciator.create(this.unitCurve.applyOperation(qc, op));
    }

    public C add(final I sac, final CurveProfile profile) {
        return this.instanciator.create(this.unitCurve.add(sac, profile));
    }

    /**
     * In place like add(Interval, E), but through the wrapped curve's override rather than dilute.
     */
    public void override(final Interval interval, final E value) {
        this.unitCurve.override(interval, value, this.defaultAggregator);
    }

    public int getCount(E value) {
        return this.unitCurve.getCount(value);
    }

    public C aggregate(CurveProfile aggregationCurveProfile) {
        return this.instanciator.create(this.unitCurve.aggregate(aggregationCurveProfile));
    }

    public C merge() {
        return this.instanciator.create(this.unitCurve.merge());
    }

    public C merge(final CurveProfile profile) {
        return this.instanciator.create(this.unitCurve.merge(profile));
    }

}
