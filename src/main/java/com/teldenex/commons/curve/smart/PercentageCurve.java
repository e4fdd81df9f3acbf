/*
 * Contract for a curve of Percentage values over a CurveProfile. Operations that take a whole
 * curve or a profile return a PercentageCurve. add(Interval, Percentage), applyOperation and
 * override return void, so they act on the curve they are called on.
 */
package com.teldenex.commons.curve.smart;

import com.teldenex.commons.curve.aggregator.SmartAggregator;
import com.teldenex.commons.curve.operation.Operation;
import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.unit.number.Percentage;

import org.joda.time.Interval;

public interface PercentageCurve extends UnitCurve<Percentage>, SimpleCurve<Percentage> {

	public PercentageCurve add(PercentageCurve sac);

	public PercentageCurve multiply(PercentageCurve sac);

	public PercentageCurve aggregate(CurveProfile aggregationCurveProfile);

	public PercentageCurve clone();

	public PercentageCurve subCurve(Interval interval, SmartAggregator<Percentage> aggregator);

	public PercentageCurve subCurve(Interval interval);

	public PercentageCurve subCurve(int startingIndex, int endIndex);

	public void add(Interval i, Percentage value);

	public void applyOperation(Operation<Percentage> expression);

	/**
	 * Produces a curve laid out on the given profile.
	 */
	public PercentageCurve convert(CurveProfile profile);

	/**
	 * Bridge to the com.teldenex.commons.curve.QuantityCurve type, carrying each percentage
	 * as its raw double.
	 */
	public com.teldenex.commons.curve.QuantityCurve toOldQuantityCurve();

	public void override(Interval i, Percentage value);

	public PercentageCurve merge();

	public PercentageCurve merge(CurveProfile profile);
}
