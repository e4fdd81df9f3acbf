package com.teldenex.commons.curve.smart;

import com.teldenex.commons.ToolKit;
import com.teldenex.commons.curve.Convertor;
import com.teldenex.commons.curve.aggregator.PercentageAggregator;
import com.teldenex.commons.curve.aggregator.SmartAggregator;
import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.unit.number.Percentage;

import org.joda.time.Interval;

/**
 * Percentage curve. Its aggregator keeps a rate as it is on any part of its interval and merges
 * overlaps by duration-weighted average.
 */
public class PercentageCurveImpl extends AbstractUnitCurve<Percentage, PercentageCurve, PercentageCurveImpl> implements PercentageCurve, Cloneable {

	private final static Instanciator<PercentageCurveImpl, Percentage> INSTANCIATOR = new Instanciator<PercentageCurveImpl, Percentage>() {

		public PercentageCurveImpl create(SmartUnitCurve<Percentage> curve) {
			return new PercentageCurveImpl(curve);
		}

		public boolean isInstanceOf(Object o) {
			return o instanceof PercentageCurveImpl;
		}

	};

	private final static SmartAggregator<Percentage> AGGREGATOR = new SmartAggregator<Percentage>() {

		// A rate holds on every part of its interval, so 50% over a week is 50% on each of its
		// days.
		@Override
		public Percentage transform(Interval interval, Percentage prc, Interval newInterval) {
			return prc;
		}

		// Passes both values to ToolKit.updateWeightedAverage, each with its interval length in
		// millis.
		@Override
		public Percentage override(Interval firstInterval, Percentage firstValue, Interval secondInterval, Percentage secondValue) {
			double value = ToolKit.updateWeightedAverage(
					firstValue.getValue(), firstInterval.toDurationMillis(),
					secondValue.getValue(), secondInterval.toDurationMillis());

			return new Percentage(value);
		}

	};

	/**
	 * The base receives 1.0 here, while convert below passes Percentage.NEUTRAL.
	 */
	PercentageCurveImpl(SmartUnitCurve<Percentage> dc) {
		super(dc, AGGREGATOR, new Percentage(1.0), INSTANCIATOR);
	}

	@Override
	public PercentageCurve multiply(PercentageCurve sac) {
		return new PercentageCurveImpl(unitCurve.multiply(sac));
	}


	@Override
	public PercentageCurveImpl convert(CurveProfile profile) {
		return convert(profile, AGGREGATOR, Percentage.NEUTRAL);
	}


	/**
	 * Changes this curve in place through a PercentageAggregator, which adds to each interval the
	 * value weighted by the share of the interval that it covers.
	 */
	@Override
	public void add(Interval interval, Percentage value) {
		unitCurve.add(interval, value, new PercentageAggregator());
	}

	@Override
	public com.teldenex.commons.curve.QuantityCurve toOldQuantityCurve() {
		// Only the raw double goes across. The Percentage wrapper is dropped.
		return new com.teldenex.commons.curve.QuantityCurveFactory().createQuantityCurve(unitCurve.toOldCurve(new Convertor<Percentage, Double>() {
			public Double to(com.teldenex.commons.unit.number.Percentage e) {
				return e.getValue();
			}
		}));
	}


}
