/*
 * Allocation-valued curve. It narrows the unit-curve operations so that they return
 * AllocationCurve, and it adds plus to increase a single slot in place.
 */
package com.teldenex.commons.curve.smart;

import com.teldenex.commons.curve.aggregator.SmartAggregator;
import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.unit.volume.Allocation;

import org.joda.time.Interval;
import org.joda.time.base.BaseDateTime;

public interface AllocationCurve extends UnitCurve<Allocation>, SimpleCurve<Allocation> {
    AllocationCurve aggregate(CurveProfile aggregationCurveProfile);

    AllocationCurve add(AllocationCurve other);

    AllocationCurve clone();

    AllocationCurve subCurve(Interval interval, SmartAggregator<Allocation> aggregator);

    AllocationCurve subCurve(Interval interval);

    AllocationCurve subCurve(int beginIndex, int endIndex);

    /**
     * Adds quantity to the volume stored at index.
     */
    void plus(int index, long quantity);

    /**
     * Adds allocation to the value at index using Allocation arithmetic.
     */
    void plus(int index, Allocation allocation);

    AllocationCurve cumulate();

    AllocationCurve decumulate();

    AllocationCurve append(AllocationCurve otherCurve);

    void add(Interval interval, Allocation value);

    AllocationCurve convert(CurveProfile caliberCurve);

    AllocationCurve merge();

    AllocationCurve merge(CurveProfile caliberCurve);

    AllocationCurve trim(BaseDateTime start, BaseDateTime theEnd);
}
