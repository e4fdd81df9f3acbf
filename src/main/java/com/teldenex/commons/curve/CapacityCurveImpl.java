/*
 * Long-valued capacity curve whose operations delegate to a wrapped DequeRegularCurve or to the
 * shared CurveProcessor and return the result in a new CapacityCurveImpl. toString shows the
 * wrapped curve's text.
 */
package com.teldenex.commons.curve;

import com.teldenex.commons.curve.aggregator.Aggregator;
import com.teldenex.commons.unit.time.TimeUnit;

import java.util.Iterator;

import org.joda.time.DateTime;
import org.joda.time.Interval;

class CapacityCurveImpl extends AbstractVolumeCurve implements CapacityCurve {

    CapacityCurveImpl(DequeRegularCurve<Long> cCurve) {
        super(cCurve);
    }

    @Override
    public CapacityCurveImpl clone() {
        return new CapacityCurveImpl(curve.clone());
    }

    @Override
    public String toString() {
        return curve.toString();
    }

    public int trimAfter(DateTime date) {
        return curve.trimAfter(date);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CapacityCurve)) {
            return false;
        }

        CapacityCurve cc = (CapacityCurve) o;

        if (cc.size() != size()) {
            return false;
        }

        Iterator<StrictCurve.Entry<Long>> thisIter = iterator();
        Iterator<StrictCurve.Entry<Long>> iter = cc.iterator();
        StrictCurve.Entry<Long> thisEntry, entry;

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

    public CapacityCurve abs() {
        return new CapacityCurveImpl(processor.abs(curve));
    }

    public CapacityCurve getNegativePart() {
        return new CapacityCurveImpl(processor.getNegativePart(curve));
    }

    public CapacityCurve getPositivePart() {
        return new CapacityCurveImpl(processor.getPositivePart(curve));
    }

    @Override
    public CapacityCurve trim() {
        // Passes 0 as the value argument of trim; which entries are dropped is decided by
        // DequeRegularCurve.
        return new CapacityCurveImpl(curve.trim(0l));
    }

    @Override
    public CapacityCurve append(StrictCurve<Long> crv) {
        DequeRegularCurve<Long> drc = curve.append(crv.getUnit(), crv.getEntries());

        return new CapacityCurveImpl(drc);
    }

    @Override
    public CapacityCurve subCurve(Interval interval) {
        // Same as subCurve(interval, 0L), so 0 is the default value for the new curve.
        return new CapacityCurveImpl(curve.subCurve(interval, 0l));
    }

    @Override
    public CapacityCurveImpl aggregate(TimeUnit unit, Aggregator<Long> aggregator) {
        // The caller-supplied aggregator decides how finer slots combine; this is the only
        // aggregate declared by CapacityCurve.
        return new CapacityCurveImpl(curve.aggregate(unit, aggregator));
    }

    @Override
    public CapacityCurve addInterval(Interval interval, long value) {
        // Passes the wrapped curve, interval and value to the shared processor; the wrapper is
        // rebuilt around whatever curve it returns.
        return new CapacityCurveImpl(processor.addInterval(curve, interval, value));
    }

    @Override
    public CapacityCurve addCurve(VolumeCurve pcurve) {
        // Accepts any VolumeCurve, with no cast here, unlike add in AllocationCurveImpl.
        return new CapacityCurveImpl(processor.addCurve(curve, pcurve));
    }

    @Override
    public CapacityCurveImpl applyFormula(Formula<Long> f) {
        return new CapacityCurveImpl(curve.applyFormula(f));
    }

    @Override
    public CapacityCurveImpl subCurve(Interval interval, Long defaultValue) {
        return new CapacityCurveImpl(curve.subCurve(interval, defaultValue));
    }
}
