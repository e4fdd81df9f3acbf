/*
 * Binds the generic unit-curve machinery to Load values. The constructor hands the superclass the
 * wrapped SmartUnitCurve, a duration-proportional aggregator, Load.ZERO and an instanciator that
 * rewraps results as CapacityCurveImpl. Loads are rescaled by duration when intervals change and
 * adjusted in place by plus. They are exported to the older capacity curve type through a
 * Load-to-Long convertor.
 */
package com.teldenex.commons.curve.smart;

import com.teldenex.commons.curve.Convertor;
import com.teldenex.commons.curve.aggregator.SmartAggregator;
import com.teldenex.commons.unit.volume.Load;

import org.joda.time.Interval;

/**
 * A {@link CapacityCurve} implementation.
 */
public class CapacityCurveImpl extends AbstractUnitCurve<Load, CapacityCurve, CapacityCurveImpl> implements CapacityCurve{

/**
* Construct a new curve.
*/
CapacityCurveImpl(SmartUnitCurve<Load> dc) {
	// AGGREGATOR and INSTANCIATOR are static fields, so they are initialised when the class loads,
	// before any instance reaches this constructor, even though they are declared below it.
	super(dc, AGGREGATOR, Load.ZERO, INSTANCIATOR);
}

/** Instanciator */
private static final Instanciator<CapacityCurveImpl, Load> INSTANCIATOR = new Instanciator<CapacityCurveImpl, Load>() {

	@Override
	public CapacityCurveImpl create(SmartUnitCurve<Load> curve) {
		return new CapacityCurveImpl(curve);
	}

	@Override
	public boolean isInstanceOf(Object o) {
		return o instanceof CapacityCurveImpl;
	}
};

/**
 * Aggregator
 */
static final SmartAggregator<Load> AGGREGATOR = new SmartAggregator<Load>() {

	@Override
	public Load transform(Interval interval, Load value, Interval newInterval) {
		// The volume is scaled by the ratio of the new duration to the old one. Example: a Load of
		// 100 over 2 hours moved to 30 minutes gives a ratio of 0.25 and a volume of 25. The long
		// cast truncates, so 10 scaled by 0.25 becomes 2, not 2.5.
		double ratio = newInterval.toDurationMillis() / (double) interval.toDurationMillis();
		long qtt = (long) (value.getVolume() * ratio);
		return new Load(qtt);
	}

	@Override
	public Load override(Interval interval, Load value, Interval newInterval, Load newValue) {
		// Replacing a value over an interval is not supported, and every call throws.
		throw new UnsupportedOperationException();
	}
};

@Override
public void plus(int index, long quantity) {
	// Load is replaced rather than mutated. A new instance holding the summed volume is stored at
	// the same index, so 40 plus 15 stores Load(55).
	Load load = curve.getValueAt(index);
	load = new Load(load.getVolume() + quantity);
	curve.setValueAt(index, load);
}

/*
 * (non-Javadoc)
 * @see com.teldenex.commons.curve.smart.CapacityCurve#toOldCapacityCurve()
 */
@Override
public com.teldenex.commons.curve.CapacityCurve toOldCapacityCurve() {
	// The unit curve is converted entry by entry, each Load becoming its raw long volume. The
	// result is then handed to the older factory to build the legacy capacity curve.
	return new com.teldenex.commons.curve.CapacityCurveFactory().createCapacityCurveFromPRC(unitCurve.toOldCurve(new Convertor<Load, Long>() {

		@Override
		public Long to(Load e) {
			return e.getVolume();
		}
	}));
}


}
