/*
 * Deprecated contract for long-valued allocation curves; it narrows the VolumeCurve return types
 * to AllocationCurve so that chained calls such as trim, subCurve and aggregate keep the
 * allocation type.
 */
package com.teldenex.commons.curve;

import com.teldenex.commons.unit.time.TimeUnit;

import org.joda.time.Interval;

/**
 * @deprecated Use called {@link StrictCurve} and its factory {@link StrictCurveFactory}
 *             instead.
 *             
 */
@Deprecated
public interface AllocationCurve extends VolumeCurve {

    AllocationCurve add(AllocationCurve pcurve);

    AllocationCurve trim();

    AllocationCurve subCurve(Interval interval);

    AllocationCurve addInterval(Interval interval, long i);

    AllocationCurve clone();

    AllocationCurve aggregate(TimeUnit unit);

    AllocationCurve addCurve(VolumeCurve pcurve);

    AllocationCurve applyFormula(Formula<Long> f);

}
