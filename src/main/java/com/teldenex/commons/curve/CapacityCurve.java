/*
 * Deprecated contract for long-valued capacity curves; it narrows the VolumeCurve return types to
 * CapacityCurve and, unlike the allocation variant, declares aggregate with an explicit
 * Aggregator.
 */
package com.teldenex.commons.curve;

import com.teldenex.commons.curve.aggregator.Aggregator;
import com.teldenex.commons.unit.time.TimeUnit;

import org.joda.time.Interval;

/**
 * @deprecated Use called {@link StrictCurve} and its factory {@link StrictCurveFactory}
 *             instead.
 *             
 */
@Deprecated
public interface CapacityCurve extends VolumeCurve {

    CapacityCurve trim();

    CapacityCurve subCurve(Interval interval);

    CapacityCurve addInterval(Interval interval, long i);

    CapacityCurve addCurve(VolumeCurve pcurve);

    CapacityCurve aggregate(TimeUnit unit, Aggregator<Long> aggregator);

}
