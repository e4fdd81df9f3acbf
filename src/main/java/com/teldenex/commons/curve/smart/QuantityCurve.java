/*
 * Contract for a curve of Quantity values. On top of the shared curve operations it offers
 * multiplication by another quantity curve or by a percentage curve, adding a whole number at one
 * index, and applying a CurveOperator that pairs Quantity with a second unit F.
 */
package com.teldenex.commons.curve.smart;

import com.teldenex.commons.curve.CurveOperator;
import com.teldenex.commons.curve.aggregator.SmartAggregator;
import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.unit.Unit;
import com.teldenex.commons.unit.number.Quantity;

import org.joda.time.Interval;

public interface QuantityCurve extends UnitCurve<Quantity>, SimpleCurve<Quantity> {

	public QuantityCurve add(QuantityCurve sac);

	public QuantityCurve multiply(QuantityCurve sac);

	public QuantityCurve multiply(PercentageCurve sac);

	public QuantityCurve aggregate(CurveProfile aggregationCurveProfile);

	public QuantityCurve clone();

	public QuantityCurve subCurve(Interval interval, SmartAggregator<Quantity> aggregator);

	public QuantityCurve subCurve(Interval interval);

	public QuantityCurve subCurve(int startingIndex, int endIndex);

	/**
	 * Adds to the value at one index, in place. index must be a valid index into the curve.
	 */
	public void plus(int index, long quantity);

	/**
	 * F is the unit of the second curve described by desc, which expression combines with this
	 * curve's Quantity values.
	 */
	public <F extends Unit<F>> QuantityCurve applyOperation(CurveDescriptor<F> desc, CurveOperator<Quantity, F> expression);

	QuantityCurve convert(CurveProfile profile);

	public void override(Interval i, Quantity value);

	void add(Interval i, Quantity value);

	public QuantityCurve merge();

	QuantityCurve merge(CurveProfile profile);


}
