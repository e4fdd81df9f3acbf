/*
 * Declares the Load-valued curve contract: unit curve operations narrowed to return CapacityCurve,
 * in-place edits by index (plus) or by operation, and a conversion to the older curve type.
 */
package com.teldenex.commons.curve.smart;

import com.teldenex.commons.curve.CurveOperator;
import com.teldenex.commons.curve.aggregator.SmartAggregator;
import com.teldenex.commons.curve.operation.Operation;
import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.unit.Unit;
import com.teldenex.commons.unit.volume.Load;

import org.joda.time.Interval;

public interface CapacityCurve extends UnitCurve<Load>, SimpleCurve<Load> {

    public CapacityCurve add(CapacityCurve curve);

    public CapacityCurve clone();

    public CapacityCurve subCurve(Interval interval, SmartAggregator<Load> aggregator);

    public CapacityCurve subCurve(Interval interval);

    public CapacityCurve subCurve(int startingIndex, int endIndex);

    public CapacityCurve aggregate(CurveProfile aggregationCurveProfile);

    /**
     * Adds quantity to the load at one index of this curve.
     */
    public void plus(int index, long quantity);

    /**
     * Changes this curve in place; the overload taking a second curve and an operator returns a
     * new CapacityCurve instead.
     */
    public void applyOperation(Operation<Load> function);

    public <F extends Unit<F>> CapacityCurve applyOperation(CurveDescriptor<F> qc, CurveOperator<Load, F> op);

    /**
     * Returns the CapacityCurve type of com.teldenex.commons.curve, not this interface.
     */
    public com.teldenex.commons.curve.CapacityCurve toOldCapacityCurve();

    public CapacityCurve convert(CurveProfile profile);

    public int getCount(Load unitValue);

    public CapacityCurve merge();

    public CapacityCurve merge(CurveProfile profile);

}
