/*
 * Contract for a curve over any Unit type that joins UnitCurve and SimpleCurve. Each operation
 * returns a GenericUnitCurve, so calls can be chained.
 */
package com.teldenex.commons.curve.smart;

import com.teldenex.commons.curve.aggregator.SmartAggregator;
import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.unit.Unit;

import org.joda.time.Interval;

public interface GenericUnitCurve<E extends Unit<E>> extends UnitCurve<E>, SimpleCurve<E> {

	GenericUnitCurve<E> add(GenericUnitCurve<E> sac);

	GenericUnitCurve<E> clone();

	GenericUnitCurve<E> subCurve(Interval interval, SmartAggregator<E> aggregator);

	GenericUnitCurve<E> subCurve(Interval interval);

	GenericUnitCurve<E> subCurve(int startingIndex, int endIndex);

	GenericUnitCurve<E> cumulate();

	GenericUnitCurve<E> decumulate();

	GenericUnitCurve<E> merge();

	GenericUnitCurve<E> merge(CurveProfile profile);

}
