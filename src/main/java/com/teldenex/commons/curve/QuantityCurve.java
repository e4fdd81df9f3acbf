package com.teldenex.commons.curve;

import com.teldenex.commons.curve.aggregator.Aggregator;
import com.teldenex.commons.unit.time.TimeUnit;

import org.joda.time.Interval;

@Deprecated
/**
 * 
 * StrictCurve that holds a quantity as value.
 * an interval of time / unit contains a quantitative value which can in some case
 * be interpreted as an aggregate function that can be converted in other interval/unit associations.
 *
 */
public interface QuantityCurve extends StrictCurve<Double> {

	/**
	 * Returns nothing and acts on this curve, while the other add overloads return a new curve.
	 */
	public void add(Interval interval, Double value);

	@Override
	public QuantityCurve clone();

	/**
	 * Both curves must share the same intervals; the implementation rejects any other structure.
	 */
	public QuantityCurve add(QuantityCurve pcurve);

	public QuantityCurve add(double value);

	public QuantityCurve multiply(double value);

	public QuantityCurve multiply(StrictCurve<? extends Number> c);

	public QuantityCurve aggregate(TimeUnit unit, Aggregator<Double> aggregator);

	public QuantityCurve subCurve(Interval interval);

	public QuantityCurve append(StrictCurve<Double> pCurve);

	public QuantityCurve applyFormula(Formula<Double> f);

	public <F> QuantityCurve applyOperation(StrictCurve<F> c, CurveOperator<Double, F> co);

}
