/*
 * Quantity curve whose aggregator treats a value as an amount spread over its interval. Moving a
 * value to a sub-interval scales it by the ratio of the durations, and two overlapping values are
 * merged by a duration-weighted average. Derived curves are wrapped through INSTANCIATOR, and plus
 * edits one point in place.
 */
package com.teldenex.commons.curve.smart;

import com.teldenex.commons.ToolKit;
import com.teldenex.commons.curve.aggregator.SmartAggregator;
import com.teldenex.commons.curve.operation.Multiplicator;
import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.unit.number.Quantity;

import org.joda.time.Interval;

public class QuantityCurveImpl extends AbstractUnitCurve<Quantity, QuantityCurve, QuantityCurveImpl> implements QuantityCurve, Cloneable {

	private final static Instanciator<QuantityCurveImpl, Quantity> INSTANCIATOR = new Instanciator<QuantityCurveImpl, Quantity>() {

		public QuantityCurveImpl create(SmartUnitCurve<Quantity> curve) {
			return new QuantityCurveImpl(curve);
		}

		public boolean isInstanceOf(Object o) {
			return o instanceof QuantityCurveImpl;
		}

	};

	private final static SmartAggregator<Quantity> AGGREGATOR = new SmartAggregator<Quantity>() {

		@Override
		public Quantity transform(Interval interval, Quantity prc, Interval newInterval) {
			// For example, 100 over a 24-hour interval moved to a 6-hour interval gives a ratio of
			// 0.25, so the result is 25.
			double ratio = (double) newInterval.toDurationMillis() / (double) interval.toDurationMillis();
			return prc.multiply(new Quantity(ratio));
		}

		@Override
		public Quantity override(Interval firstInterval, Quantity firstValue, Interval secondInterval, Quantity secondValue) {
			// Each value is weighted by its interval's length in milliseconds.
			double value = ToolKit.updateWeightedAverage(
					firstValue.getValue(), firstInterval.toDurationMillis(),
					secondValue.getValue(), secondInterval.toDurationMillis());

			return new Quantity(value);
		}

	};

	QuantityCurveImpl(SmartUnitCurve<Quantity> dc) {
		super(dc, AGGREGATOR, Quantity.ZERO, INSTANCIATOR);
	}

	@Override
	public void plus(int index, long quantity) {
		Quantity value = this.curve.getValueAt(index);
		// A new Quantity replaces the stored one instead of changing it, and the long is widened
		// to double before it is added.
		value = new Quantity(value.getValue() + quantity);
		this.curve.setValueAt(index, value);
	}

	@Override
	public QuantityCurve multiply(QuantityCurve sac) {
		return new QuantityCurveImpl(unitCurve.multiply(sac));
	}

	@Override
	public QuantityCurve multiply(PercentageCurve sac) {
		// Multiplicator.QUANTIY_PERCENTAGE supplies the rule for multiplying a Quantity by a
		// Percentage to give a Quantity.
		return new QuantityCurveImpl(unitCurve.multiply(sac, Multiplicator.QUANTIY_PERCENTAGE));
	}

	/**
	 * Uses convertWithAggregator with this class's aggregator, not the base convert used by
	 * PercentageCurveImpl.
	 */
	public QuantityCurveImpl convert(CurveProfile profile) {
		return new QuantityCurveImpl(unitCurve.convertWithAggregator(profile, QuantityCurveImpl.AGGREGATOR));
	}

}
