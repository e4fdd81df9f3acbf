/*
 * Declares the allocation curve contract: unit curve operations narrowed so derived curves come
 * back typed as AllocationCurve, plus in-place writes by index (plus) and by interval (add).
 */
package com.teldenex.commons.curve.smart;

import com.teldenex.commons.curve.aggregator.SmartAggregator;
import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.unit.volume.Allocation;

import org.joda.time.Interval;

public interface AllocationCurve extends UnitCurve<Allocation>, SimpleCurve<Allocation> {

    public AllocationCurve add(AllocationCurve sc);

    public AllocationCurve clone();

    public AllocationCurve subCurve(Interval interval, SmartAggregator<Allocation> aggregator);

    public AllocationCurve subCurve(Interval interval);

    public AllocationCurve subCurve(int startingIndex, int endIndex);

    public AllocationCurve aggregate(CurveProfile aggregationCurveProfile);

    /**
     * Adds quantity to the volume held at one index, changing this curve.
     */
    public void plus(int index, long quantity);

    public AllocationCurve cumulate();

    public AllocationCurve decumulate();

    public AllocationCurve append(AllocationCurve otherCurve);

    public void add(Interval interval, Allocation value);

    public AllocationCurve convert(CurveProfile profile);

    public AllocationCurve merge();

    public AllocationCurve merge(CurveProfile profile);

}
