package com.teldenex.commons.curve;

import com.teldenex.commons.unit.time.TimeUnit;

import org.joda.time.Interval;

/**
 * @deprecated Use called {@link StrictCurve} and its factory {@link StrictCurveFactory}
 *             instead.
 *             
 */
@Deprecated
public interface AvailabilityCurve extends StrictCurve<Boolean> {

    /**
     * One primitive boolean per interval, in curve order.
     */
    boolean[] getValues();

    AvailabilityCurve aggregate(TimeUnit unit);

    AvailabilityCurve subCurve(Interval interval);

    AvailabilityCurve or(AvailabilityCurve c);

    AvailabilityCurve and(AvailabilityCurve c);
}
