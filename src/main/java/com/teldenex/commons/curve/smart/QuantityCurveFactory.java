/*
 * Converts older curve types into smart Capacity and Quantity curves, and builds new ones from
 * values. Conversion runs through createEntries, which first tries createEntriesV2. If that
 * throws, createEntries logs the error and falls back to slicing the source with subCurve for each
 * target interval. The resulting values are wrapped in Load or Quantity and placed in a
 * SmartUnitCurve whose null value is zero.
 */
package com.teldenex.commons.curve.smart;

import com.teldenex.commons.curve.Curve;
import com.teldenex.commons.curve.StrictCurve;
import com.teldenex.commons.curve.aggregator.Aggregator;
import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.profile.CurveProfileFactory;
import com.teldenex.commons.unit.number.Quantity;
import com.teldenex.commons.unit.volume.Load;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.joda.time.Interval;

public class QuantityCurveFactory {


	public static final Logger logger = Logger.getLogger(QuantityCurveFactory.class);

	public CapacityCurve createCapacityCurve(com.teldenex.commons.curve.CapacityCurve curve, CurveProfile profile) {
		// Aggregator.SUM adds the long values that fall inside each target interval, with 0l as
		// the null value.
		List<Curve.Entry<Long>> entries = createEntries(curve, profile, Aggregator.SUM, 0l);

		List<Load> loads = new ArrayList<Load>(entries.size());

		for (Curve.Entry<Long> entry : entries) {
			loads.add(new Load(entry.getValue()));
		}

		SmartUnitCurve<Load> suc = new SmartUnitCurve<Load>(profile, loads, Load.ZERO);

		return new CapacityCurveImpl(suc);
	}

	public QuantityCurve createQuantityCurve(com.teldenex.commons.curve.QuantityCurve curve, CurveProfile profile) {
		// Same path as for capacity, with DBL_SUM over doubles and 0d as the null value.
		List<Curve.Entry<Double>> entries = createEntries(curve, profile, Aggregator.DBL_SUM, 0d);

		List<Quantity> quantities = new ArrayList<Quantity>(entries.size());

		for (Curve.Entry<Double> entry : entries) {
			quantities.add(new Quantity(entry.getValue()));
		}

		SmartUnitCurve<Quantity> suc = new SmartUnitCurve<Quantity>(profile, quantities, Quantity.ZERO);

		return new QuantityCurveImpl(suc);
	}

	public <E> List<Curve.Entry<E>> createEntries(StrictCurve<E> vc, CurveProfile profile, Aggregator<E> aggregator, E nullValue) {
		// Every Exception is caught here, including the IllegalArgumentException that
		// createEntriesV2 throws when an interval does not line up with the source.
		try {
			return createEntriesV2(vc, profile, aggregator, nullValue);
		} catch (Exception e) {
			logger.error("Exception when creating entries", e);
			List<E> values = new ArrayList<E>(profile.size());

			for (Interval interval : profile.getIntervals()) {
				// Fallback path: each target interval is cut from the source with nullValue passed
				// to subCurve, so the source is sliced once per interval.
				StrictCurve<E> slice = vc.subCurve(interval, nullValue);

				// The slice's entries go in as a raw Curve.Entry array, and aggregator.merge
				// collapses them into one entry whose value is kept.
				Curve.Entry<E> entry = aggregator.merge(slice.getEntries().toArray(new Curve.Entry[0]));

				values.add(entry.getValue());
			}

			// The values are laid onto the target profile, so the entries returned carry its
			// intervals.
			SmartCurve<E> smartCurve = new SmartCurve<E>(profile, values, nullValue);
			return smartCurve.getEntriesList();
		}
	}

	public <E> List<Curve.Entry<E>> createEntriesV2(StrictCurve<E> vc, CurveProfile profile, Aggregator<E> aggregator, E nullValue) {
		// This assumes cp has one interval per value in vc.getEntryValues(), in the same order,
		// because indices found in cp are later used on that list.
		CurveProfile cp = CurveProfileFactory.createCurveProfile(vc.getStartDate(), vc.getEndDate(), vc.getUnit());
		List<E> values = vc.getEntryValues();

		SmartCurve<E> sc = new SmartCurve<E>(cp, values, nullValue);

		// Copied into an ArrayList so that subList views can be taken for each interval.
		List<Curve.Entry<E>> entries = new ArrayList<Curve.Entry<E>>(sc.getSmartEntriesList());

		List<Interval> intervals = profile.getIntervals();
		List<E> newValues = new ArrayList<E>(intervals.size());

		for (Interval interval : intervals) {

			int start = cp.getIndexOfStart(interval.getStart());
			int end = cp.getIndexOfEnd(interval.getEnd());

			// -1 is logged and thrown, so that createEntries falls back to slicing.
			if (start == -1 || end == -1) {
				logger.error("Unexpected values [" + start + "/" + end + "] when subCurving " + interval + " to " + cp);

				logger.error("Source profile is : " + profile + " from " + vc);
				throw new IllegalArgumentException("Interval " + interval + " does not match the source profile");
			}

			// end is inclusive and subList's upper bound is exclusive. For example, a target
			// interval covering source indices 3 to 5 takes subList(3, 6), which is three entries.
			List<Curve.Entry<E>> slice = entries.subList(start, end + 1);

			// The target interval is passed along with the slice, so the aggregator can take the
			// interval's span into account.
			E computedValue = aggregator.aggregateToHigherUnit(interval, slice);

			newValues.add(computedValue);
		}

		SmartCurve<E> smartCurve = new SmartCurve<E>(profile, newValues, nullValue);
		return smartCurve.getEntriesList();
	}


	public CapacityCurve createEmptyCapacityCurve() {
		return new CapacityCurveImpl(new SmartUnitCurve<Load>());
	}

	public CapacityCurve createCapacityCurve(CurveProfile profile) {
		List<Load> values = new ArrayList<Load>(profile.size());
		for (int i = 0; i < profile.size(); i++) {
			// Each point gets its own Load of zero rather than sharing one instance.
			values.add(new Load(0l));
		}
		SmartUnitCurve<Load> smartCurve = new SmartUnitCurve<Load>(profile, values, Load.ZERO);
		return new CapacityCurveImpl(smartCurve);
	}

	public QuantityCurve createQuantityCurve(CurveProfile profile, Quantity q) {
		List<Quantity> values = new ArrayList<Quantity>(profile.size());
		for (int i = 0; i < profile.size(); i++) {
			// Each point gets its own clone of q, so no two points hold the same Quantity
			// instance.
			values.add(q.clone());
		}
		SmartUnitCurve<Quantity> smartCurve = new SmartUnitCurve<Quantity>(profile, values, Quantity.ZERO);
		return new QuantityCurveImpl(smartCurve);
	}

	public QuantityCurve createQuantityCurve(CurveProfile profile, Quantity... quantities) {
		List<Quantity> values = new ArrayList<Quantity>(profile.size());
		for (int i = 0; i < profile.size(); i++) {
			// Unlike the single-value overload, the given instances are stored as they are,
			// without cloning; quantities needs at least profile.size() items.
			values.add(quantities[i]);
		}
		SmartUnitCurve<Quantity> smartCurve = new SmartUnitCurve<Quantity>(profile, values, Quantity.ZERO);
		return new QuantityCurveImpl(smartCurve);
	}

	public QuantityCurve createQuantityCurve(CurveProfile profile, Double... quantities) {
		List<Quantity> values = new ArrayList<Quantity>(profile.size());
		for (int i = 0; i < profile.size(); i++) {
			// Each double becomes a new Quantity; the array needs at least profile.size() items.
			values.add(new Quantity(quantities[i]));
		}
		SmartUnitCurve<Quantity> smartCurve = new SmartUnitCurve<Quantity>(profile, values, Quantity.ZERO);
		return new QuantityCurveImpl(smartCurve);
	}


}
