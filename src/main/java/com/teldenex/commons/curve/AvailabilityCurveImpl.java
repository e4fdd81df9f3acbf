/*
 * Boolean availability curve that forwards reads and writes to one wrapped DequeRegularCurve. The
 * two set methods pass writes to the wrapped curve itself rather than to a new one. aggregate,
 * append, subCurve, applyFormula, and, and or each return a new AvailabilityCurveImpl around the
 * DequeRegularCurve that the wrapped curve produces. The combining operations see the other curve
 * only through its entry values.
 */
package com.teldenex.commons.curve;

import com.teldenex.commons.curve.aggregator.Aggregator;
import com.teldenex.commons.unit.time.TimeUnit;

import java.util.Iterator;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Interval;

class AvailabilityCurveImpl extends AbstractStrictCurve<Boolean> implements AvailabilityCurve {

    AvailabilityCurveImpl(DequeRegularCurve<Boolean> c) {
        super(c);
    }

    @Override
    public TimeUnit getUnit() {
        return curve.getUnit();
    }

    @Override
    public List<Interval> getIntervals() {
        return curve.getIntervals();
    }

    int trimAfter(DateTime date) {
        return curve.trimAfter(date);
    }

    @Override
    public Iterator<StrictCurve.Entry<Boolean>> iterator() {
        return curve.iterator();
    }

    @Override
    public void set(Interval itv, Boolean value) {
        curve.setValue(itv, value);
    }

    @Override
    public void set(DateTime dt, Boolean value) {
        curve.setValueByStart(dt, value);
    }

    @Override
    public List<Interval> getMergedIntervals(Boolean value) {
        return curve.getMergedIntervals(value);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AvailabilityCurve)) {
            return false;
        }

        AvailabilityCurve cc = (AvailabilityCurve) o;

        if (cc.size() != size()) {
            return false;
        }

        Iterator<StrictCurve.Entry<Boolean>> thisIter = iterator();
        Iterator<StrictCurve.Entry<Boolean>> iter = cc.iterator();
        StrictCurve.Entry<Boolean> thisEntry, entry;

        while (thisIter.hasNext()) {
            thisEntry = thisIter.next();
            entry = iter.next();

            if (!thisEntry.equals(entry)) {
                return false;
            }

            if (!(thisEntry.getValue().equals(entry.getValue()))) {
                return false;
            }
        }

        return true;
    }

    @Override
    public String toString() {
        return curve.toString();
    }

    @Override
    public boolean hasSameStructure(StrictCurve<Boolean> curv) {
        if (!(curv.getUnit().equals(this.getUnit()))) {
            return false;
        }
        if (!(this.getStartDate().equals(curv.getStartDate()))) {
            return false;
        }
        if (!(this.getEndDate().equals(curv.getEndDate()))) {
            return false;
        }
        return true;
    }

    @Override
    public DateTime getEndDate() {
        return curve.getEndDate();
    }

    @Override
    public DateTime getStartDate() {
        return curve.getStartDate();
    }

    @Override
    public AvailabilityCurveImpl clone() {
        return new AvailabilityCurveImpl(curve.clone());
    }

    @Override
    public boolean[] getValues() {
        // The array is sized from size() and filled in iteration order; each Boolean is unboxed,
        // so a null value throws NullPointerException.
        boolean[] tab = new boolean[size()];
        int index = 0;
        for (StrictCurve.Entry<Boolean> entry : this) {
            tab[index++] = entry.getValue();
        }
        return tab;
    }

    @Override
    public Boolean getEntry(DateTime date) {
        return curve.getEntryValue(date);
    }

    @Override
    public AvailabilityCurve aggregate(TimeUnit unit) {
        // Coarsens with Aggregator.OPTIMISTIC, the fixed choice for the one-argument form; use
        // aggregate(unit, aggregator) for another rule.
        return new AvailabilityCurveImpl(curve.aggregate(unit, Aggregator.OPTIMISTIC));
    }

    @Override
    public AvailabilityCurve append(StrictCurve<Boolean> crv) {
        DequeRegularCurve<Boolean> drc = curve.append(crv.getUnit(), crv.getEntries());

        return new AvailabilityCurveImpl(drc);
    }

    @Override
    public List<StrictCurve.Entry<Boolean>> getEntries() {
        return curve.getEntries();
    }

    @Override
    public AvailabilityCurve subCurve(Interval interval) {
        // Same as subCurve(interval, Boolean.FALSE), so FALSE is the default value.
        return new AvailabilityCurveImpl(curve.subCurve(interval, Boolean.FALSE));
    }

    @Override
    public StrictCurve<Boolean> aggregate(TimeUnit unit, Aggregator<Boolean> aggregator) {
        return new AvailabilityCurveImpl(curve.aggregate(unit, aggregator));
    }

    @Override
    public List<Boolean> getEntryValues() {
        return curve.getEntryValues();
    }

    @Override
    public AvailabilityCurve and(final AvailabilityCurve c) {
        // The operator receives a value of this curve and a value from c's entry values; & on
        // Booleans unboxes both, so true & false gives false and a null throws
        // NullPointerException.
        return new AvailabilityCurveImpl(curve.applyOperation(c.getEntryValues(), new CurveOperator<Boolean, Boolean>() {

            @Override
            public Boolean compute(Boolean value, Boolean values) {
                return value & values;
            }
        }));
    }

    @Override
    public AvailabilityCurve or(final AvailabilityCurve c) {
        // Same pairing as and; | gives true if either value is true, for example false | true
        // gives true.
        return new AvailabilityCurveImpl(curve.applyOperation(c.getEntryValues(), new CurveOperator<Boolean, Boolean>() {

            @Override
            public Boolean compute(Boolean value, Boolean values) {
                return value | values;
            }
        }));
    }

    @Override
    public AvailabilityCurveImpl applyFormula(Formula<Boolean> f) {
        return new AvailabilityCurveImpl(curve.applyFormula(f));
    }

    @Override
    public AvailabilityCurveImpl subCurve(Interval interval, Boolean defaultValue) {
        return new AvailabilityCurveImpl(curve.subCurve(interval, defaultValue));
    }
}
