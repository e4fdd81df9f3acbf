/*
 * Specialises the generic unit curve to Currency amounts. The superclass receives an instanciator
 * that rewraps results as CurrencyCurveImpl, a duration-proportional aggregator and Currency.ZERO.
 */
package com.teldenex.commons.curve.smart;

import com.teldenex.commons.curve.aggregator.SmartAggregator;
import com.teldenex.commons.unit.number.Currency;

import org.joda.time.Interval;

/**
 * A {@link CurrencyCurve} implementation.
 */
public class CurrencyCurveImpl extends AbstractUnitCurve<Currency, CurrencyCurve, CurrencyCurveImpl>
		implements CurrencyCurve {
	
	/**
	 * create wraps a SmartUnitCurve in this class. isInstanceOf uses instanceof, so subclasses
	 * also match.
	 */
	private static final Instanciator<CurrencyCurveImpl, Currency> INSTANCIATOR = new Instanciator<CurrencyCurveImpl, Currency>() {

		@Override
		public CurrencyCurveImpl create(SmartUnitCurve<Currency> curve) {
			return new CurrencyCurveImpl(curve);
		}

		@Override
		public boolean isInstanceOf(Object o) {
			return o instanceof CurrencyCurveImpl;
		}
	};

	/**
	 * Aggregator
	 */
	private static final SmartAggregator<Currency> AGGREGATOR = new SmartAggregator<Currency>() {

		@Override
		public Currency transform(Interval interval, Currency value, Interval newInterval) {
			// When both intervals have zero length, a clone is returned, avoiding the 0/0 division
			// below.
			if (interval.toDurationMillis() == 0 && newInterval.toDurationMillis() == 0)
				return value.clone();
			// Example: 90.0 over 3 hours moved to a 1-hour interval gives 30.0. Fractions are kept
			// as doubles, unlike the truncating Load aggregator.
			double qtt = newInterval.toDurationMillis() * value.getValue() / (double) interval.toDurationMillis();
			return new Currency(qtt);
		}

		@Override
		public Currency override(Interval oldInterval, Currency oldValue, Interval newInterval, Currency newValue) {
			// Replacing a value over an interval is not supported, and every call throws.
			throw new UnsupportedOperationException();
		}
	};

	/**
	 * Package-private, so instances are created inside this package, for example by
	 * CurrencyCurveFactory or by INSTANCIATOR.
	 */
	CurrencyCurveImpl(SmartUnitCurve<Currency> dc) {
		super(dc, AGGREGATOR, Currency.ZERO, INSTANCIATOR);
	}
}
