/*
 * Long-valued allocation curve that answers each operation by delegating either to its wrapped
 * DequeRegularCurve or to the shared CurveProcessor, then wrapping the resulting curve in a new
 * AllocationCurveImpl. Because those methods return curves of the allocation type, calls can be
 * chained. trimAfter is the exception: it passes the wrapped curve's int result straight through.
 */
package com.teldenex.commons.curve;

import com.teldenex.commons.check.Assert;
import com.teldenex.commons.curve.aggregator.Aggregator;
import com.teldenex.commons.unit.time.TimeUnit;

import java.util.Iterator;

import org.joda.time.DateTime;
import org.joda.time.Interval;

class AllocationCurveImpl extends AbstractVolumeCurve implements AllocationCurve, Cloneable {

    AllocationCurveImpl(DequeRegularCurve<Long> cCurve) {
        super(cCurve);
    }

    @Override
    public AllocationCurveImpl clone() {
        return new AllocationCurveImpl(curve.clone());
    }

    public int trimAfter(DateTime date) {
        return curve.trimAfter(date);
    }

    @Override
    public AllocationCurve add(AllocationCurve pcurve) {
        // pcurve must be an AllocationCurveImpl, because its wrapped curve is read directly; any
        // other AllocationCurve implementation makes the cast throw ClassCastException.
        return new AllocationCurveImpl(processor.add(curve, ((AllocationCurveImpl) pcurve).curve));
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AllocationCurve)) {
            return false;
        }

        AllocationCurve cc = (AllocationCurve) o;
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

    public AllocationCurve abs() {
        return new AllocationCurveImpl(processor.abs(curve));
    }

    public AllocationCurve getNegativePart() {
        return new AllocationCurveImpl(processor.getNegativePart(curve));
    }

    public AllocationCurve getPositivePart() {
        return new AllocationCurveImpl(processor.getPositivePart(curve));
    }

    @Override
    public AllocationCurve trim() {
        // Passes 0 as the value argument of trim; which entries are dropped is decided by
        // DequeRegularCurve.
        return new AllocationCurveImpl(curve.trim(0l));
    }

    @Override
    public AllocationCurve append(StrictCurve<Long> crv) {
        DequeRegularCurve<Long> drc = curve.append(crv.getUnit(), crv.getEntries());

        return new AllocationCurveImpl(drc);
    }

    @Override
    public AllocationCurve subCurve(Interval interval) {
        // Same as subCurve(interval, 0L), so 0 is the default value for the new curve.
        return new AllocationCurveImpl(curve.subCurve(interval, 0l));
    }

    @Override
    public AllocationCurve aggregate(TimeUnit unit, Aggregator<Long> aggregator) {
        return new AllocationCurveImpl(curve.aggregate(unit, aggregator));
    }

    public AllocationCurve multiply(StrictCurve<? extends Number> pcurve) {
        // The compatibility check runs before the processor touches either curve.
        Assert.isCompatible(this, pcurve);

        return new AllocationCurveImpl(processor.multiply(curve, pcurve));
    }

    @Override
    public AllocationCurve addInterval(Interval interval, long value) {
        return new AllocationCurveImpl(processor.addInterval(curve, interval, value));
    }

    @Override
    public AllocationCurve aggregate(TimeUnit unit) {
        // Shortcut that fixes the aggregator to SUM, so callers of the deprecated interface need
        // not pick one.
        return aggregate(unit, Aggregator.SUM);
    }

    @Override
    public AllocationCurve addCurve(VolumeCurve pcurve) {
        return new AllocationCurveImpl(processor.addCurve(curve, pcurve));
    }

    @Override
    public AllocationCurveImpl applyFormula(Formula<Long> f) {
        return new AllocationCurveImpl(curve.applyFormula(f));
    }

    @Override
    public AllocationCurveImpl subCurve(Interval interval, Long defaultValue) {
        return new AllocationCurveImpl(curve.subCurve(interval, defaultValue));
    }
}
