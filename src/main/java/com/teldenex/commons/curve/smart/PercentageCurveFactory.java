/*
 * Builds PercentageCurve instances in four ways: by resampling a StrictCurve of doubles onto a
 * profile, from one Percentage, from an array of doubles, or empty. Every curve built here, except
 * the empty one, passes Percentage.NEUTRAL as its null value.
 */
package com.teldenex.commons.curve.smart;

import com.teldenex.commons.curve.Curve;
import com.teldenex.commons.curve.StrictCurve;
import com.teldenex.commons.curve.aggregator.Aggregator;
import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.unit.number.Percentage;

import java.util.ArrayList;
import java.util.List;

public class PercentageCurveFactory extends SmartCurveFactory {

	public PercentageCurve createPercentageCurve(StrictCurve<Double> curve, CurveProfile profile, Aggregator<Double> aggregator) {
		// createEntries comes from SmartCurveFactory; it aggregates the source onto the profile's
		// intervals, with 0d passed as the null value.
		List<Curve.Entry<Double>> entries = createEntries(curve, profile, aggregator, 0d);

		List<Percentage> percentages = new ArrayList<Percentage>(entries.size());

		for (Curve.Entry<Double> entry : entries) {
			percentages.add(new Percentage(entry.getValue()));
		}

		SmartUnitCurve<Percentage> suc = new SmartUnitCurve<Percentage>(profile, percentages, Percentage.NEUTRAL);

		return new PercentageCurveImpl(suc);
	}

	public PercentageCurve createEmptyPercentageCurve() {
		return new PercentageCurveImpl(new SmartUnitCurve<Percentage>());
	}

	public PercentageCurve createPercentageCurve(CurveProfile profile, Percentage p) {
		// Only the single value p is given, and SmartUnitCurve decides how it fills the profile.
		return new PercentageCurveImpl(new SmartUnitCurve<Percentage>(profile, p, Percentage.NEUTRAL));
	}

	public static PercentageCurve createPercentageCurve(CurveProfile profile, Double... quantities) {
		// quantities needs at least profile.size() items or an ArrayIndexOutOfBoundsException is
		// thrown; any extra items are ignored.
		List<Percentage> values = new ArrayList<Percentage>(profile.size());
		for (int i = 0; i < profile.size(); i++) {
			values.add(new Percentage(quantities[i]));
		}
		SmartUnitCurve<Percentage> smartCurve = new SmartUnitCurve<Percentage>(profile, values, Percentage.NEUTRAL);
		return new PercentageCurveImpl(smartCurve);

	}

}
